/*
 * Checks an identity number string of length 15 or 18 and returns a result string from a decoded
 * constant. validateIdNumber rewrites the input into a 17-character working form and tests it in
 * order: format through matchesIdNumberFormat, date through matchesBirthDate and the clock, month
 * and day ranges, a prefix lookup in buildProvinceCodes, and a weighted check character. The first
 * failing step returns its own decoded string. No state is shared between calls; every lookup
 * table and pattern is rebuilt on each call.
 */
package app.idcard;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

	/**
	 * Returns a new table on every call, keyed and valued by decoded strings; validateIdNumber
	 * only tests whether the first two characters of the working form are a key.
	 */
	public static Hashtable buildProvinceCodes() {
		Hashtable ht = new Hashtable();

		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 135), StringDecryptor.decrypt2(new byte[]{  }, 208));
		ht.put(XorDecoder.decode(new byte[]{  }, 223), StringDecryptor.decrypt2(new byte[]{  }, 183));
		ht.put(XorDecoder.decode(new byte[]{  }, 3), StringDecryptor.decrypt2(new byte[]{  }, 226));
		ht.put(XorDecoder.decode(new byte[]{  }, 196), XorDecoder.decode(new byte[]{  }, 204));
		ht.put(XorDecoder.decode(new byte[]{  }, 138), XorDecoder.decode(new byte[]{  }, 140));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 69), StringDecryptor.decrypt2(new byte[]{  }, 178));
		ht.put(XorDecoder.decode(new byte[]{  }, 116), StringDecryptor.decrypt2(new byte[]{  }, 82));
		ht.put(XorDecoder.decode(new byte[]{  }, 51), StringDecryptor.decrypt2(new byte[]{  }, 211));
		ht.put(XorDecoder.decode(new byte[]{  }, 190), XorDecoder.decode(new byte[]{  }, 160));
		ht.put(XorDecoder.decode(new byte[]{  }, 148), XorDecoder.decode(new byte[]{  }, 37));
		ht.put(XorDecoder.decode(new byte[]{  }, 142), StringDecryptor.decrypt2(new byte[]{  }, 73));
		ht.put(XorDecoder.decode(new byte[]{  }, 218), StringDecryptor.decrypt2(new byte[]{  }, 143));
		ht.put(XorDecoder.decode(new byte[]{  }, 80), XorDecoder.decode(new byte[]{  }, 3));
		ht.put(XorDecoder.decode(new byte[]{  }, 7), StringDecryptor.decrypt2(new byte[]{  }, 51));
		ht.put(XorDecoder.decode(new byte[]{  }, 61), XorDecoder.decode(new byte[]{  }, 148));
		ht.put(XorDecoder.decode(new byte[]{  }, 150), XorDecoder.decode(new byte[]{  }, 192));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 231), StringDecryptor.decrypt2(new byte[]{  }, 161));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 251), StringDecryptor.decrypt2(new byte[]{  }, 122));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 233), StringDecryptor.decrypt2(new byte[]{  }, 66));
		ht.put(XorDecoder.decode(new byte[]{  }, 71), XorDecoder.decode(new byte[]{  }, 183));
		ht.put(XorDecoder.decode(new byte[]{  }, 29), XorDecoder.decode(new byte[]{  }, 205));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 99), XorDecoder.decode(new byte[]{  }, 232));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 178), XorDecoder.decode(new byte[]{  }, 133));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 240), StringDecryptor.decrypt2(new byte[]{  }, 77));
		ht.put(XorDecoder.decode(new byte[]{  }, 197), XorDecoder.decode(new byte[]{  }, 243));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 185), XorDecoder.decode(new byte[]{  }, 157));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 142), XorDecoder.decode(new byte[]{  }, 150));
		ht.put(XorDecoder.decode(new byte[]{  }, 61), StringDecryptor.decrypt2(new byte[]{  }, 130));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 207), XorDecoder.decode(new byte[]{  }, 176));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 57), XorDecoder.decode(new byte[]{  }, 49));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 28), StringDecryptor.decrypt2(new byte[]{  }, 2));
		ht.put(XorDecoder.decode(new byte[]{  }, 248), XorDecoder.decode(new byte[]{  }, 222));
		ht.put(XorDecoder.decode(new byte[]{  }, 9), XorDecoder.decode(new byte[]{  }, 191));
		ht.put(XorDecoder.decode(new byte[]{  }, 61), StringDecryptor.decrypt2(new byte[]{  }, 77));
		ht.put(StringDecryptor.decrypt2(new byte[]{  }, 243), StringDecryptor.decrypt2(new byte[]{  }, 166));

		return ht;
	}
	
	/**
	 * Compiles the decoded pattern on each call and requires it to match the whole string, since
	 * Matcher.matches rejects partial matches.
	 */
	public static boolean matchesBirthDate(String birthdate) {
		Pattern pattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{  }, 180));

		Matcher matcher = pattern.matcher(birthdate);
		if (matcher.matches()){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a decoded string for the first check that fails, or the one at the end once all
	 * checks pass.
	 */
	public static String validateIdNumber(String idNumber){

		// Eleven entries, one for each possible remainder of a sum modulo 11 (0 through 10), so
		// the index taken from idCardMod is always in range.
		String[] checkCodes = new String[]{
				StringDecryptor.decrypt2(new byte[]{  }, 140),
				StringDecryptor.decrypt2(new byte[]{  }, 117),
				StringDecryptor.decrypt2(new byte[]{  }, 244),
				XorDecoder.decode(new byte[]{  }, 213),
				StringDecryptor.decrypt2(new byte[]{  }, 202),
				XorDecoder.decode(new byte[]{  }, 236),
				StringDecryptor.decrypt2(new byte[]{  }, 240),
				StringDecryptor.decrypt2(new byte[]{  }, 30),
				XorDecoder.decode(new byte[]{  }, 8),
				XorDecoder.decode(new byte[]{  }, 203),
				XorDecoder.decode(new byte[]{  }, 141)
		};
		// Seventeen weights, one for each of the first seventeen characters; each must parse as an
		// int or parseInt throws into the catch below.
		String[] factors = new String[]{
				StringDecryptor.decrypt2(new byte[]{  }, 220),
				StringDecryptor.decrypt2(new byte[]{  }, 3),
				XorDecoder.decode(new byte[]{  }, 30),
				XorDecoder.decode(new byte[]{  }, 230),
				StringDecryptor.decrypt2(new byte[]{  }, 229),
				StringDecryptor.decrypt2(new byte[]{  }, 37),
				XorDecoder.decode(new byte[]{  }, 113),
				StringDecryptor.decrypt2(new byte[]{  }, 177),
				StringDecryptor.decrypt2(new byte[]{  }, 177),
				XorDecoder.decode(new byte[]{  }, 121),
				XorDecoder.decode(new byte[]{  }, 128),
				XorDecoder.decode(new byte[]{  }, 213),
				XorDecoder.decode(new byte[]{  }, 191),
				StringDecryptor.decrypt2(new byte[]{  }, 238),
				StringDecryptor.decrypt2(new byte[]{  }, 90),
				XorDecoder.decode(new byte[]{  }, 201),
				XorDecoder.decode(new byte[]{  }, 41)
		};
		// Stays empty if the length test fails, but that path returns before it is read.
		String eighteenIdNumber = "";
		try {
			// A null idNumber throws here, and the catch below handles it.
			if (idNumber.length() != 15 && idNumber.length() != 18){
				return StringDecryptor.decrypt2(new byte[]{  }, 24);
            }
			// The last character of an 18-character input is dropped here, then rebuilt at the end
			// and compared with the input.
			if (idNumber.length() == 18) {
				eighteenIdNumber = idNumber.substring(0, 17);
            }else if (idNumber.length() == 15) {
				// The first six characters, a decoded insert, then the remaining nine; later steps
				// read the same positions (6 to 14) from either input length.
				eighteenIdNumber = idNumber.substring(0, 6) + StringDecryptor.decrypt2(new byte[]{  }, 114) + idNumber.substring(6, 15);
            }
			if (!matchesIdNumberFormat(eighteenIdNumber)) {
				return StringDecryptor.decrypt2(new byte[]{  }, 23);
            }
			String year = eighteenIdNumber.substring(6, 10);
			String month = eighteenIdNumber.substring(10, 12);
			String day = eighteenIdNumber.substring(12, 14);

			// The decoded separators join year, month and day into the shape matchesBirthDate
			// expects.
			if (!matchesBirthDate(year + StringDecryptor.decrypt2(new byte[]{  }, 145) + month + StringDecryptor.decrypt2(new byte[]{  }, 186) + day)){
				return XorDecoder.decode(new byte[]{  }, 134);
            }

			GregorianCalendar gc = new GregorianCalendar();
			SimpleDateFormat date = new SimpleDateFormat(XorDecoder.decode(new byte[]{  }, 165));

			// Rejects a birth year more than 150 below the current year, for example 1850 when the
			// current year is 2001, and any date later than now. date.parse throws into the catch
			// if the joined string does not fit its pattern.
			if (gc.get(Calendar.YEAR) - Integer.parseInt(year) > 150|| gc.getTime().getTime() - date.parse(year + StringDecryptor.decrypt2(new byte[]{  }, 246) + month + StringDecryptor.decrypt2(new byte[]{  }, 12) + day).getTime() < 0) {
				return XorDecoder.decode(new byte[]{  }, 248);
            }

			// Only 1 to 12 passes; "00" and "13" both fail.
			if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0){
				return XorDecoder.decode(new byte[]{  }, 242);
            }
			// Only the range 1 to 31 is checked here, so day 31 passes even for a 30-day month.
			if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0){
				return StringDecryptor.decrypt2(new byte[]{  }, 130);
            }
			if (buildProvinceCodes().get(eighteenIdNumber.substring(0, 2)) == null){
				return StringDecryptor.decrypt2(new byte[]{  }, 8);
            }

			// weighted sum of the first 17 digits selects the check character
			int idCardWiSum = 0;
			// Each character must be a digit, because a letter makes parseInt throw.
			for (int i = 0; i < 17; i++) {
				idCardWiSum += Integer.parseInt(String.valueOf(eighteenIdNumber.charAt(i))) * Integer.parseInt(factors[i]);
            }

			// Example: a weighted sum of 200 gives 200 % 11 = 2, so checkCodes[2] becomes the
			// eighteenth character.
			int idCardMod = idCardWiSum % 11;
			String idCardLast = checkCodes[idCardMod];
			eighteenIdNumber = eighteenIdNumber + idCardLast;
			// Only 18-character input is compared against the rebuilt number; for 15-character
			// input the check character is computed but not compared.
			if (idNumber.length() == 18 && !eighteenIdNumber.equals(idNumber)) {
					return StringDecryptor.decrypt2(new byte[]{  }, 66);
				}

		} catch (Exception e) {
			// Any exception from parsing or a null input is printed, and control then reaches the
			// final return below.
			e.printStackTrace();
		}
		return XorDecoder.decode(new byte[]{  }, 65);
	}
	
	/**
	 * Called on the 17-character working form, not on the original input, and compiles its pattern
	 * anew on each call.
	 */
	public static boolean matchesIdNumberFormat(String idNumber) {
		Pattern pattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{  }, 178));

		Matcher matcher = pattern.matcher(idNumber);
		if (matcher.matches()){
			return true;
		}
		return false;
	}

}
