package com.zenberen.cleaner;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class PathComparator implements Comparator
{
	Pattern separatorPattern = null;
	Collator collator = null;

	public PathComparator()
	{
		super();
		String fileSep = File.separator.equals("\\") ? "\\" : File.separator;
		separatorPattern = Pattern.compile(fileSep,Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CASE);
		collator = Collator.getInstance();
	}

	/**
	 * Sorts a list of pathnames (of the type java.io.File).
	 * @param items the list of items as a List object
	 * @return a sorted copy of the list as a List object
	 */
	public List sortFiles(List items)
	{
		List<File> sorted = new ArrayList<File>(items.size());
		sorted.addAll(items);
		Collections.sort(sorted,this);
		return sorted;
	}

	@Override
	public int compare(Object el1, Object el2)
	{
		// Null or non-File elements compare as equal to anything.
		if (el1==null || el2==null) return 0;
		if (!(el1 instanceof File) || !(el2 instanceof File)) return 0;

		File p1 = (File) el1;
		File p2 = (File) el2;
		String path1 = p1.getAbsolutePath();
		String path2 = p2.getAbsolutePath();

		if (!path1.equals(path2))
		{
			String[] comp1 = this.separatorPattern.split(path1);
			String[] comp2 = this.separatorPattern.split(path2);

			// Shallower paths sort first. For example, /a/b comes before /a/b/c. Paths of equal
			// depth fall back to the default-locale Collator.
			if (comp1.length>comp2.length) return 1;
			if (comp1.length<comp2.length) return -1;

			if (comp1.length==comp2.length) {
				return collator.compare(path1,path2);
			}
		}
		return 0;
	}

}
