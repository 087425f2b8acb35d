/*
 * Walks a directory tree, recursively unless switched off, and collects entries whose names fully
 * match a case-insensitive regular expression. It also tallies counts and the total file size in
 * fields. findCacheFiles passes an empty pattern, so every file and directory is taken, and
 * returns them sorted by PathComparator. The pattern field is set for the walk and cleared
 * afterwards, so matchesFilter accepts any name outside a walk.
 */
package com.zenberen.cleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class walks a directory tree file by file and collects
 * files matching a regular expression. The result is returned
 * in a single list.
 */
public class FileScanner
{
	private Pattern pattern = null;
	private Matcher matcher = null;

	private long totalSize  = 0;
	private long fileCount  = 0;
	private long dirCount   = 0;

	/**
	 * Recursive by default; the one-argument constructor can turn recursion off.
	 */
	private boolean recursive = true;

	/**
	 * The mode picks what is kept: files only, directories only, or both.
	 */
	private final int MODE_FILES = 0;
	private final int MODE_DIRS  = 1;
	private final int MODE_ALL   = 2;

	public FileScanner()
	{
		super();
	}

	/**
	 * Creates an instance of a FileScanner class.
	 *
	 * @param recursive determines whether subdirectories will also be searched.
	 */
	public FileScanner(boolean recursive)
	{
		super();
		this.recursive = recursive;
	}

	private List<File> listMatching(String path, String regex, int mode) throws Exception
	{
		// Both checks throw a plain Exception, which findCacheFiles passes on to its caller.
		if (path==null || regex==null) {
			throw new java.lang.Exception("Ошибка: не заданы параметры поиска");
		}
		File startFolder = new File(path);
		if (!startFolder.exists()) {
			throw new java.lang.Exception("Ошибка: указанный путь не существует");
		}
		// An empty regex leaves pattern null, so every name matches.
		if (!regex.equals("")) {
			this.pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CASE);
		}
		// The tallies restart on each call and end up holding the totals for this walk only.
		this.fileCount = 0;
		this.dirCount  = 0;
		this.totalSize = 0;

		List<File> result = new ArrayList<File>(100);
		collectFiles(startFolder,result,mode);
		this.pattern = null;
		return result;
	}

	private void collectFiles(File folder, List<File> result, int mode)
	{
		final File[] subItems = folder.listFiles();
		// listFiles gives null for unreadable or non-directory paths, which ends this branch
		// without an error.
		if (subItems == null) return;
		for (int i=0; i<subItems.length; i++)
		{
			if (subItems[i].isDirectory())
			{
				// A directory is entered even when its own name doesn't match, so matching entries
				// below it are still found.
				if ((mode!=MODE_FILES) && matchesFilter(subItems[i].getName())) {
					this.dirCount++;
					result.add(subItems[i]);
				}
				if (this.recursive) {
					collectFiles(subItems[i],result,mode);
				}
			}
			else
			{
				if ((mode!=MODE_DIRS) && matchesFilter(subItems[i].getName())) {
					this.fileCount++;
					this.totalSize = this.totalSize + subItems[i].length();
					result.add(subItems[i]);
				}
			}
		}
	}

	private boolean matchesFilter(String filename)
	{
		if (pattern!=null)
		{
			// matches() needs the whole name to fit the pattern, not just part of it.
			matcher = pattern.matcher(filename);
			if (!matcher.matches()) return false;
		}
		return true;
	}

	public List<File> findCacheFiles(String path) throws Exception
	{
		// MODE_ALL means directories appear in the result alongside files.
		final List<File> files = this.listMatching(path,"",MODE_ALL);
		return new PathComparator().sortFiles(files);
	}

}
