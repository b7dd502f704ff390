/*
 * Loads a table of shorts from a resource: a skipped int header, a flag byte and a row count, then
 * values row by row. The column count is the number of set bits among the flag's low four bits;
 * for example, flags 0x0B give 3.
 */
package game.sprite;

import java.io.DataInputStream;

//读取short二维表的方法
public class ShortTableReader 
{
	public static short[][] loadShortTable(String path) throws Exception
	{
		short[][] shortTable = null;
		DataInputStream in = null;
		try
		{
			in = new DataInputStream(String.class.getResourceAsStream(path));
			
			in.readInt();
			byte flags = in.readByte();
			short rows = in.readShort();
			//列数为标志字节低4位中置位的个数
			int columns = ((flags & (1 << 0)) != 0 ? 1 : 0)
					+ ((flags & (1 << 1)) != 0 ? 1 : 0)
					+ ((flags & (1 << 2)) != 0 ? 1 : 0)
					+ ((flags & (1 << 3)) != 0 ? 1 : 0);
			shortTable = new short[rows][columns];
			for(int j=0;j<rows;j++)
			{
				for(int i=0;i<columns;i++)
				{
					shortTable[j][i] = in.readShort();
				}
			}
		}finally
		{
			if(in != null)
			{
				in.close();
			}
		}
		return shortTable;
	}
}
