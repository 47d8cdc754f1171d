/*
 * Checks every int constant of each R inner class against the resource table. Looking the constant
 * up by name must give the same id, and looking the id up must give back that name. Constants the
 * table knows in neither direction are skipped. The test fails if none was checked at all, so an
 * empty table cannot pass.
 */
package com.selvovan.smallblackboard;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** R.java and the resource table that aapt builds from res/ give each resource the same id. */
@RunWith(RobolectricTestRunner.class)
public class RTableTest {

	@Test
	public void everyDefinedResourceHasItsRJavaId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = "com.selvovan.smallblackboard";
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				// Skips fields that are not static ints, such as int arrays.
				if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
					continue;
				}
				int id = field.getInt(null);
				int byName = res.getIdentifier(field.getName(), type.getSimpleName(), pkg);
				String name;
				try {
					name = res.getResourceName(id);
				} catch (Resources.NotFoundException e) {
					name = null;
				}
				if (byName == 0 && name == null) {
					continue; // res/ does not define it
				}
				assertEquals(type.getSimpleName() + "." + field.getName(), id, byName);
				assertEquals(pkg + ":" + type.getSimpleName() + "/" + field.getName(), name);
				checked++;
			}
		}
		if (checked == 0) {
			throw new AssertionError("no resource of R found in the table");
		}
	}
}
