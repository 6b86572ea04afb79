/*
 * Builds tag-length-value byte blocks: encode writes the low byte of tag, then the payload length,
 * then the payload. A length up to 127 takes one byte. Longer lengths are 0x81, 0x82 or 0x84
 * followed by one, two or four big-endian bytes, matching the sizes that sizeOfLength returns and
 * the forms that readLength parses.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * 带有长度的块
 *
 */
public class LengthPrefixedBlock
{

	private short	tag;

	public LengthPrefixedBlock(short tag)
	{
		this.tag = tag;
	}

	/**
	 * 计算长度
	 * 
	 * @param length
	 * @return
	 */
	public static int sizeOfLength(int length)
	{
		int size = 1;
		if (length <= 127)
			size = 1;
		else if (length <= 255)
			size = 2;
		else if (length <= 65535)
			size = 3;
		else
			size = 5;
		return size;
	}

	/**
	 * Returns the length only; to step past the field, add sizeOfLength of the result to position.
	 */
	public static int readLength(byte[] in, int position)
	{
		int value = in[position] & 0x0FF;
		if (value == 0x81)
			value = in[position + 1] & 0x0FF; // 下一个字节为长度
		else if (value == 0x82)
			value = (in[position + 1] & 0x0FF) << 8 | in[position + 2] & 0x0FF; // 下面两个字节为长度
		else if (value == 0x84) // 4个字节
			value = (in[position + 1] & 0x0FF) << 24 | (in[position + 2] & 0x0FF) << 16
					| (in[position + 3] & 0x0FF) << 8 | in[position + 4] & 0x0FF;
		return value;
	}

	public final byte[] encode(byte[] in)
	{
		ByteArrayOutputStream encode = new ByteArrayOutputStream();
		encode.write(tag & 0x0FF);
		// Example: a 300-byte payload with tag 0x30 encodes as 0x30 0x82 0x01 0x2C followed by the
		// 300 bytes, 304 bytes in all.
		if (in.length > 65535)
		{
			encode.write(0x84);
			encode.write((in.length >>> 24));
			encode.write((in.length >> 16) & 0x0FF);
			encode.write((in.length >> 8) & 0x0FF);
			encode.write((in.length) & 0x0FF);
		}
		else if (in.length > 255)
		{
			encode.write(0x82);
			encode.write((in.length >> 8) & 0x0FF);
			encode.write(in.length & 0X0FF);
		}
		else if (in.length > 127)
		{
			encode.write(0x81);
			encode.write(in.length);
		}
		else if (in.length >= 0)
		{
			encode.write(in.length);
		}
		encode.write(in, 0, in.length);
		return encode.toByteArray();
	}

	public final short getTag()
	{
		return tag;
	}

}
