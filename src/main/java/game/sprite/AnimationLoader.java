/*
 * Reads a binary animation description from a resource stream, section by section in a fixed
 * order, and fills an AnimationData with the resulting tables and with images fetched through a
 * FrameProvider. Each section starts with a count, and its records are stored flattened into
 * arrays with a fixed stride per record. While reading the image groups, it scans the part records
 * already read to work out which transforms each group or frame needs. The stream is closed
 * whether reading succeeds or throws.
 */
package game.sprite;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

//动画数据加载类
public class AnimationLoader 
{
	public AnimationLoader()
	{
		
	}
	//根据给定路径加载动画数据
	public static AnimationData loadAnimation(String path,boolean isNPCAni,FrameProvider imgLoader) throws Exception
	{
		//如果没有帧提供者，抛出异常
		if(imgLoader == null)
		{
			throw new IllegalArgumentException("Image Loader cannot be null");
		}
		AnimationData animationData = new AnimationData(isNPCAni);
		// String.class only gives access to getResourceAsStream; a path starting with a slash is
		// resolved from the resource root. A missing resource gives a null stream, so the first
		// read fails.
		DataInputStream din = new DataInputStream(String.class.getResourceAsStream(path));
		
		try
		{
			// A leading short and a UTF string are read and discarded as a header.
			din.readShort();
			din.readUTF();
			//每组两个short
			int n = din.readByte();				//组数
			short[] arrGroupInfo = new short[n << 1];
			for(int i=0;i<n;i++)
			{
				arrGroupInfo[2 * i] = din.readShort();
				arrGroupInfo[2 * i + 1] = din.readShort();
			}
			//读取frame
			n = din.readShort();
			// Each frame record takes four slots read as short, byte, short, short; a count of 3
			// gives 12 entries.
			short[] arrFrame = new short[n << 2];	//动作规则
			for(int i=0;i<arrFrame.length;i+=4)
			{
				arrFrame[i] = din.readShort();
				arrFrame[i+1] = din.readByte();
				arrFrame[i+2] = din.readShort();
				arrFrame[i+3] = din.readShort();
			}
			//读取角色定义
			n = din.readShort();
			// This count is the number of shorts in the parts table, so it holds n/4 records; for
			// example, 40 gives 10 records of four values.
			int nSector = n >> 2;		//算出记录个数，每条记录4个short
			short[] arrCollisionBox = new short[n];
			//读取规则组
			n = din.readShort();		//组的数量
			short[] arrayGroupRule = new short[n << 1];
			for(int i=0,arrayCollisionBoxIndex = 0;i<n;i++)
			{
				// Per group, stores the first and last index of its entries in arrCollisionBox; a
				// group with no entries gets last = first - 1.
				arrayGroupRule[2*i] = (short)arrayCollisionBoxIndex;
				int size = din.readShort();		//组中的规则个数
				for(int j=0;j<size;j++)
				{
					arrCollisionBox[arrayCollisionBoxIndex++] = din.readShort();
					arrCollisionBox[arrayCollisionBoxIndex++] = din.readShort();
					arrCollisionBox[arrayCollisionBoxIndex++] = din.readShort();
					// In each entry, the first value is a frame number counted across all groups
					// and the fourth is a flag byte. Bit 0 of the flag removes the entry from the
					// transform scan, bits 1 and 2 are the transform bits, and bits 3 to 7 name
					// the image group.
					arrCollisionBox[arrayCollisionBoxIndex++] = din.readByte();
				}
				arrayGroupRule[2*i+1] = (short)(arrayCollisionBoxIndex-1);
			}
			//加载角色表示图像
			n = din.readShort();			//读取帧的数量
			int sizeOfGroups = din.readByte();		//图像组数
			short[] arraySprites = new short[n << 2];
			int totalFrames = 0;
			int arrayFrameIndex = 0;
			short[] arrayFirstFrameIndex = new short[sizeOfGroups];
			
			for(int i=0;i<sizeOfGroups;i++)
			{
				// Group i's first frame is the sum of the sizes of earlier groups; with sizes 3
				// and 5, group 1 starts at 3.
				arrayFirstFrameIndex[i] = (short)totalFrames;
				int size = din.readShort();
				Image[][] temp = new Image[size][];
				for(int j=0;j<size;j++)
				{
					short frameX = arraySprites[arrayFrameIndex++] = din.readShort();
					short frameY = arraySprites[arrayFrameIndex++] = din.readShort();
					short frameWidth = arraySprites[arrayFrameIndex++] = din.readShort();
					short frameHeight = arraySprites[arrayFrameIndex++] = din.readShort();
					
					if(isNPCAni)
					{
						byte flag = 0;
						for(int frameCount = 0;frameCount<nSector;frameCount++)
						{
							int index = frameCount << 2;
							short sectorIndex = arrCollisionBox[index];
							short sectorFlag = arrCollisionBox[index+3];
							// This value indexes arrayFirstFrameIndex before the groupIndex == i
							// test runs, so it must be below sizeOfGroups.
							byte groupIndex = (byte)((sectorFlag & 0xf8) >> 3);								//组编号
							
							// An entry counts for frame j only when its frame number minus the
							// group start equals j, bit 0 is clear and it belongs to group i.
							if((sectorIndex-arrayFirstFrameIndex[groupIndex] == j) && ((sectorFlag & 0x1) == 0) && groupIndex == i)
							{
								flag |= sectorFlag & 0x7;
							}
						}
						// Shifting right drops bit 0, which is clear for every matched entry,
						// leaving 0 to 3 from bits 1 and 2.
						temp[j] = imgLoader.loadFrames(path,i,frameX,frameY,frameWidth,frameHeight,flag >> 1);
					}
				}
				totalFrames += size;
				if(isNPCAni)
				{
					// lsActions element i always belongs to group i: here it is an array of
					// per-frame image arrays, and otherwise it is one image array for the whole
					// group.
					animationData.lsActions.addElement(temp);
				}
				else
				{
					byte flag = 0;
					for(int j=0;j<nSector;j++)
					{
						short sectorFlag = arrCollisionBox[(j << 2) + 3];
						if((sectorFlag & 0x1) == 0 && ((sectorFlag & 0xf8) >> 3) == i)
						{
							flag |= sectorFlag & 0x7;
						}
					}
					// The group-wide flag ORs every entry of group i with bit 0 clear, whatever
					// frame it is for.
					animationData.lsActions.addElement(imgLoader.loadFrames(path,i,flag >> 1));
				}
			}
			//碰撞盒
			n = din.readShort();
			// Each check area takes five slots: four shorts widened to int, then one int.
			int[] arrCheckArea = new int[n * 5];
			for(int i=0;i<arrCheckArea.length;i+=5)
			{
				arrCheckArea[i] = din.readShort();
				arrCheckArea[i+1] = din.readShort();
				arrCheckArea[i+2] = din.readShort();
				arrCheckArea[i+3] = din.readShort();
				arrCheckArea[i+4] = din.readInt();
			}
			
			//读取定位点
			n = din.readShort();
			int[] arrPinch = new int[n * 3];
			for(int i=0;i<arrPinch.length;i+=3)
			{
				arrPinch[i] = din.readShort();
				arrPinch[i+1] = din.readShort();
				arrPinch[i+2] = din.readInt();
			}
			
			//读取对应点
			n = din.readShort();
			int[] arrCorPoint = new int[n * 3];
			for(int i=0;i<arrCorPoint.length;i+=3)
			{
				arrCorPoint[i] = din.readShort();
				arrCorPoint[i+1] = din.readShort();
				arrCorPoint[i+2] = din.readInt();
			}
			
			//读取碰撞点
			n = din.readShort();
			int[] arrCollision = new int[n * 5];
			for(int i=0;i<arrCollision.length;i+=5)
			{
				arrCollision[i] = din.readShort();
				arrCollision[i+1] = din.readShort();
				arrCollision[i+2] = din.readShort();
				arrCollision[i+3] = din.readShort();
				arrCollision[i+4] = din.readInt();
			}
			
			//读取对应图片
			n = din.readShort();
			short[] arrCollisionSprites = new short[n << 1];
			for(int i=0;i<arrCollisionSprites.length;i+=2)
			{
				arrCollisionSprites[i] = din.readShort();
				arrCollisionSprites[i+1] = din.readShort();
			}
			
			animationData.arrGroupInfo = arrGroupInfo;
			animationData.arrAction = arrFrame;
			animationData.arrALLSprites = arrayGroupRule;
			animationData.arrCollisionBox = arrCollisionBox;
			animationData.arrSprites = arraySprites;
			animationData.arrCheckArea = arrCheckArea;
			animationData.arrPinch = arrPinch;
			animationData.arrCorPoint = arrCorPoint;
			animationData.arrCollision = arrCollision;
			animationData.arrCollisionSprites = arrCollisionSprites;
			animationData.arrayFirstFrameIndex = arrayFirstFrameIndex;
		}
		finally
		{
			// Runs on success and on failure. A truncated file therefore closes the stream and
			// throws to the caller before any table is stored in the result.
			if(din != null)
			{
				din.close();
			}
		}
		
		return animationData;
	}
}
