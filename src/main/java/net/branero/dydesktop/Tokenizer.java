/*
 * Splits a string on backquotes one field at a time; each next call returns the text up to the
 * following backquote, or to the string's end.
 */
package net.branero.dydesktop;

public class Tokenizer
{
	private String str;
	private int offset;
	
	public Tokenizer(String s)
	{
		str = s;
		offset = 0;
	}
	public String next()
	{
		String out = new String();
		int index = str.indexOf('`', offset);
		if (index == -1) index = str.length();
		
		for (int i=offset; i<index; i++)
		{
			out += str.charAt(i);
		}
		offset += out.length()+1;
		return out;
	}
}
