// Stand-in for the Easemob chat SDK's HanziToPinyin: splits text into tokens and gives each Chinese
// character its toneless upper-case pinyin, through pinyin4j.
package com.easemob.util;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class HanziToPinyin {

	private static final HanziToPinyin instance = new HanziToPinyin();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		/** The original text of the token. */
		public String source;
		/** Pinyin for a Chinese character, otherwise the source itself. */
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	/**
	 * One PINYIN token per Chinese character; runs of other characters between spaces and Chinese
	 * characters form one LATIN token (all ASCII) or UNKNOWN token. Empty or null text gives none.
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder run = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				// not convertible: treated as an ordinary character
			}
			if (c == ' ' || (pinyin != null && pinyin.length > 0)) {
				addRun(tokens, run);
				if (c != ' ') {
					tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin[0]));
				}
			} else {
				run.append(c);
			}
		}
		addRun(tokens, run);
		return tokens;
	}

	private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
		if (run.length() == 0) {
			return;
		}
		String s = run.toString();
		tokens.add(new Token(s.matches("\\p{ASCII}+") ? Token.LATIN : Token.UNKNOWN, s, s));
		run.setLength(0);
	}
}
