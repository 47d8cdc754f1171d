package com.selvovan.smallblackboard;

/**
 * Type byte 0x0a, with four entries, 0x0000 to 0x0003.
 */
public final class R$menu {
    public static final int context_contact_list = 0x7f0a0000;
    public static final int delete_contact = 0x7f0a0001;
    /**
     * The same name also appears as a layout (0x7f030053) and a string (0x7f070013). Each is a
     * different resource, and the class the constant is taken from decides which one is meant.
     */
    public static final int delete_message = 0x7f0a0002;
    public static final int remove_from_blacklist = 0x7f0a0003;
}
