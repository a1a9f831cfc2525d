/*
 * Identifies an element either by an id string or, when the id is empty, by a list of group names,
 * and decides whether two such identifications match. Matching tries the ids first and falls back
 * to shared groups. save and load use the same line layout: an id line, then, only for an empty
 * id, a count line and one line per group name. When DebugLog2 reports dirty, each line carries a
 * label word before its value. A separate integer type is stored by setType and tested by hasFlag.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Identification
{

	public Identification()
	{
		id = "";
		groups = new ArrayList();
	}

	public Identification(String param)
	{
		this.id = param;
		groups = new ArrayList();
	}

	public String getID()
	{
		return id;
	}

	public void setID(String param)
	{
		this.id = param;
	}

	/**
	 * Rules in order: equal non-empty ids match, and two different non-empty ids never match.
	 * Otherwise any shared group matches, and two empty group lists match. Example: id "" with
	 * groups [a, b] against id "x" with groups [b] matches through "b". The argument must be a
	 * non-null Identification, because it is cast and read before any check.
	 */
	public boolean equals(Object obj)
	{
		Identification comp = ((Identification)obj);

		// if ids are not empty and are the same they match
		if (id.equals(comp.id) && !id.equals(""))
		{
			return true;
		}

		//if both ids are not empty and they are different in value, they don't match
		if (!id.equals("") && !comp.id.equals("") && !id.equals(comp.id))
		{
			return false;
		}

		int myGroupSize = groups.size();

		// match on any shared group
		for (int iii = 0; iii < myGroupSize; iii++)
		{
			String eleStr = (String) groups.get(iii);

			if (comp.groups.contains(eleStr))
			{
				return true;
			}

		}

		// if both lists are empty then return true
		if (myGroupSize == 0 && comp.groups.size() == 0)
			return true;

		return false;
	}

	public boolean hasGroup(String obj)
	{
		boolean ret = false;

		if (groups.contains(obj)) 
			ret = true;

		return ret;
	}

	/**
	 * Marks how an ItemStack pattern treats this element: 1 may repeat, 2 is optional, 0 (the
	 * default) must match exactly once.
	 */
	public void setType(int value)
	{
		type = value;
	}

	public boolean hasFlag(int value)
	{
		return type == value;
	}


	public int hashCode()
	{
		return super.hashCode();
	}

	public void addGroup(String value)
	{
		groups.add(value);
	}

	public boolean removeGroup(String obj)
	{
		return groups.remove(obj);
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("$id =").append(id).append(" $groups=").append(groups);
		return buff.toString();
	}
	
	/**
	 * A null writer is only logged, and an exception is logged rather than thrown. Every value is
	 * preceded by a newline, so the output begins with a line break. Groups are written only for
	 * an empty id, which is the same case in which load reads them.
	 */
	public void save(BufferedWriter bw)
	{ 
		try
		{
			if (bw != null)
			{


				bw.write("\n");
				if(DebugLog2.getInstance().getDirty())
				{
					bw.write("ID ");
				}
				bw.write(id+"");

				if(id.equals("")) 
				{
					writeGroups(bw);
				}
			}
			else
				Log.write("ERROR: bw == null in SaveIdentification");
		}
		catch (Exception e)
		{
			Log.write("exception in SaveIdentification: " + e.toString());
		}
	}

	private void writeGroups(BufferedWriter bw) throws IOException 
	{
		//groups size
		bw.write("\n");
		if(DebugLog2.getInstance().getDirty())
		{
			bw.write("GroupsSize ");
		}
		bw.write(groups.size()+"");
		// write the group names
		for(int jjj = 0 ; jjj < groups.size() ; jjj++)
		{
			String eleStr = (String) groups.get(jjj);

			bw.write("\n");
			if(DebugLog2.getInstance().getDirty())
			{
				bw.write("GroupsName ");	
			}
			bw.write(eleStr);
		}
	}
	

	/**
	 * In labelled mode the id is the second space-separated field, so a line with no second field
	 * leaves the id empty and groups are then read. Only IOException is caught here.
	 */
	public void load(BufferedReader br)
	{
		try
		{
			id = "";

			String line = br.readLine();
			if(DebugLog2.getInstance().getDirty())
			{

				String arr[] = FileIo.splitLine(line, " ");

				if( arr.length > 1)
					id = arr[1];

			}
			else 
			{
				id = line;				
			}

			if ( id.equals("") )
			{
				readGroups(br);
			}

		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Group names are appended to the existing list, not put in place of it. A count line that is
	 * not an integer throws NumberFormatException, which load does not catch.
	 */
	private void readGroups(BufferedReader br) throws IOException 
	{
		//groups size
		String line = br.readLine();
		if(DebugLog2.getInstance().getDirty())
		{
			String arr[] = FileIo.splitLine(line, " ");
			line =  arr[1];
		}
		int groupsSize = Integer.parseInt(line);
		// read the group names
		for(int jjj = 0 ; jjj < groupsSize ; jjj++)
		{
			line = br.readLine();
			String groupName = line;
			if(DebugLog2.getInstance().getDirty())
			{
				String arr[] = FileIo.splitLine(line, " ");
				groupName =  arr[1];
			}

			groups.add(groupName);
		}

	}

	private String id;
	private ArrayList groups;
	private int type;
}
