/*
 * Turns a hex string of BER-TLV data into a list of BeanTLV entries and finds an entry by tag.
 * parseTlv converts the hex to bytes, then parseTlvList reads each tag, length and value, and
 * parses the value of any constructed tag into child entries. findTag walks the resulting tree.
 */
package mx.com.telvinix.mposintegration.utilities;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.telvinix.mposintegration.beans.BeanTLV;

public class TlvUtils {

	protected static byte[] hexToBytes(String string) {

		if (string == null)
			string = "";

		ByteArrayOutputStream result = new ByteArrayOutputStream();

		// Reads two hex digits at a time, so an odd trailing digit is dropped: "9F0" gives only
		// 0x9F.
		for (int i = 0; i < string.length() - 1; i += 2)
			result.write(Integer.parseInt(string.substring(i, i + 2), 16));

		return result.toByteArray();
	}

	public static List<BeanTLV> parseTlv( String hexTLV) {
		
		try {
			// Any exception, such as bad hex or a length that runs past the data, makes the result
			// null rather than a partial list.
			return parseTlvList(hexToBytes(hexTLV));
		} 
		catch(Exception ex) {}
		
		return null;
	}	
	
	protected static String bytesToHex(byte[] bytes) {

		String result = "";

		if (bytes == null)
			return "null";

		for (int i = 0; i < bytes.length; i++)
			result += Integer.toString((bytes[i] & 0xff) + 0x100, 16)
					.substring(1);

		return result;
	}

	private static List<BeanTLV> parseTlvList(byte[] b) {

		int offset = 0;
		byte[] bytes;
		List<BeanTLV> result = new ArrayList<BeanTLV>();

		while (offset < b.length) {

			BeanTLV tlv = new BeanTLV();
			// Bit 0x20 of the first tag byte marks a constructed tag, whose value holds more TLVs.
			boolean isNested = (b[offset] & 0x20) == 0x20;
			byte[] tag;

			// Are there more tag bytes?
			if ((b[offset] & 0x1F) == 0x1F) {
				offset++;

				// Find the last tag byte
				int j = offset;

				while ((b[j] & 0x80) == 0x80)
					j++;

				bytes = new byte[j - offset + 2];
				// The copy starts one byte back, so the tag keeps its first byte. For 9F 02, j
				// equals offset, two bytes are copied and the tag is "9f02".
				System.arraycopy(b, offset - 1, bytes, 0, j - offset + 2);
				tag = bytes;
				offset = j + 1;
			} else {

				// Tag length is 1 byte
				if (b[offset] == 0)
					break;

				bytes = new byte[] { b[offset] };
				tag = bytes;
				offset++;
			}

			tlv.tag = bytesToHex(tag);

			// Value Length

			int valueLen;

			// Multiple Length bytes
			if ((b[offset] & 0xFF & 0x80) == 0x80) {
				// In long form the low seven bits count the length bytes that follow. For 82 01
				// 00, two bytes follow and the length is 256.
				valueLen = b[offset] & 0x7F;

				bytes = new byte[valueLen + 1];
				System.arraycopy(b, offset, bytes, 0, valueLen + 1);
				offset += valueLen + 1;
			}

			// Only 1 length 1 byte
			else {
				bytes = new byte[] { b[offset] };
				offset++;
			}

			valueLen = decodeLength(bytes);
			tlv.length = bytesToHex(bytes);

			// Value
			bytes = new byte[valueLen];
			System.arraycopy(b, offset, bytes, 0, valueLen);

			tlv.value = bytesToHex(bytes);
			tlv.isNested = isNested;			

			if (isNested)
				tlv.tlvList = parseTlvList(bytes);
			
			result.add(tlv);
			offset += valueLen;
		}

		// Each level is sorted by BeanTLV's natural order, so entries may not stay in input order.
		Collections.sort(result);
		
		return result;
	}

	private static int decodeLength(byte[] bytes) {

		int value = 0;

		if ((bytes[0] & 0x80) == 0x80) {

			int valueLen = bytes[0] & 0x7F;

			for (int j = 1; j < valueLen + 1; j++)
				value = (value << 8) | (bytes[j] & 0xFF);
		} 
		else
			value = bytes[0] & 0xFF;

		return value;
	}

	/**
	 * Searches depth first and ignores case, returning the first match or null.
	 */
	public static BeanTLV findTag(List<BeanTLV> tlvList, String tag) {

		for (int i = 0; i < tlvList.size(); i++) {

			BeanTLV child = tlvList.get(i);

			if (child.tag.equalsIgnoreCase(tag))
				return child;

			if (child.isNested) {				
				BeanTLV tlv = findTag(child.tlvList, tag);
				
				if (tlv != null)
					return tlv;
			}

		}
		return null;
	}

}
