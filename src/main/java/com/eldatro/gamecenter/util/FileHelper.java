/*
 * File system helpers: deleting single files and whole directory trees, checking or deleting
 * comma-separated directory lists under the external storage root, recognising image extensions,
 * copying a file and moving a directory's contents. deleteDir and deleteRecursive empty each
 * directory before deleting it, because File.delete only removes empty directories.
 * moveToTargetDir tries a rename first and falls back to copyFile or recursion when the rename
 * fails.
 */
package com.eldatro.gamecenter.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper
{
    /**
     * delete the file
     */
    public static boolean deleteFile(File file)
    {
        // Returns true for any existing non-directory file, even when the immediate delete failed
        // and removal was deferred to JVM exit through deleteOnExit.
        boolean isForSure = false;
        if (file != null && file.exists() && (!file.isDirectory()))
        {
            boolean isDeletable = file.delete();
            if (false == isDeletable)
            {
                file.deleteOnExit();
            }
            isForSure = true;
        }

        return isForSure;
    }

    /**
     * delete dir
     */
    public static boolean deleteDir(File dir)
    {
        boolean isForSure = false;
        if (dir != null && dir.exists() && (!dir.isFile()))
        {            
            // listFiles returns null on an I/O error, so an empty array stands in to keep the loop
            // safe.
            File[] files = dir.listFiles();
            for (File f : (files != null ? files : new File[0])) 
            {
                if (f.isFile()) 
                {
                    FileHelper.deleteFile(f);
                } 
                else if (f.isDirectory()) 
                {
                    FileHelper.deleteDir(f);
                }
            }
             
            // Children are removed first so this delete can succeed. Its result is ignored, so
            // true does not prove the directory is gone.
            dir.delete();
            isForSure = true;
        }
        return isForSure;
    }
    
    /**
     * true if image file
     */
    public static boolean isImageType(String filePath)
    {
        boolean isForSure = false;
        // Only all-lower-case or all-upper-case extensions match; ".Png" returns false.
        if (!StringUtil.isEmptyOrNull(filePath)
                && (filePath.endsWith(".jpg") || filePath.endsWith(".bmp") || filePath
                        .endsWith(".png") || filePath.endsWith(".gif")))
        {
            isForSure = true;
        }

        if (!StringUtil.isEmptyOrNull(filePath)
                && (filePath.endsWith(".JPG") || filePath.endsWith(".BMP")
                || filePath.endsWith(".PNG") || filePath.endsWith(".GIF")))
        {
            isForSure = true;
        }

        return isForSure;
    }

    public static boolean bExistDirs(String strPath)
	{
	    boolean bExisted = false;

	   if (!StringUtil.isEmptyOrNull(strPath))
	   {
	       bExisted = true;
	       // For "a,b", this checks root/a and root/b. The result is true only if every entry
	       // exists as a directory, and false for a null or empty string.
	       String path[] = strPath.split(",");
	       for(int i=0; i<path.length; i++)
	       {
	    	   File sd = new File(Environment.getExternalStorageDirectory().getPath(),path[i]);
		       if (sd.exists() && sd.isDirectory())
		       {
		          bExisted = true;
		       }
		       else
		       {
		    	  bExisted = false;
		          break;
		       }
	       }
	   }
	   return bExisted;

	}

    public static void deleteRecursive(File directory) 
    {
        // Recurses into children before deleting the directory itself. Deleting a path that does
        // not exist simply returns false.
        if (directory.isDirectory()) 
        {
            File[] children = directory.listFiles();
            if (children != null)
            {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
     
        directory.delete();
    }
    
	public static boolean deletetDirs(String strPath)
	{
	    boolean bdeleted = false;

	   if (!StringUtil.isEmptyOrNull(strPath))
	   {
	       String path[] = strPath.split(",");
	       for(int i=0; i<path.length; i++)
	       {
	    	   deleteRecursive(new File(Environment.getExternalStorageDirectory().getPath(),path[i]));
	       }
	       
	       // True for any non-empty input, whether or not the deletes succeeded.
	       bdeleted = true;
	   }
	   return bdeleted;

	}
	
    /**
     * copy file from fromFile to toFile.
     * @param fromFile file need to copy
     * @param toFile target file
     * @return true if the copy succeeded
     */
    public static boolean copyFile(File fromFile, File toFile)
    {
        FileInputStream is = null;
        FileOutputStream os = null;
        try
        {
            is = new FileInputStream(fromFile);
            os = new FileOutputStream(toFile);
            byte[] b = new byte[1024 * 4];
            int i;
            // read returns -1 at end of file, so ">= 0" stops only at the end.
            while ((i = is.read(b)) >= 0)
            {
                os.write(b, 0, i);
            }
            os.flush();
            // Forces the written bytes to the storage device before the method reports success.
            os.getFD().sync();            
        }
        catch (Exception e)
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            // The finally block still runs after this return and closes both streams again.
            return false;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        return true;
    }
    
	public static void moveToTargetDir(File fromDir, String toDir)
	{
		File[] tempChildrenFile = fromDir.listFiles();
		int children = tempChildrenFile == null ? 0 : tempChildrenFile.length;
		for (int j = 0; j < children; j++)
		{
			String absPath = toDir + File.separatorChar + tempChildrenFile[j].getName();

			// When the rename fails, files are copied and the source stays in place. Directories
			// are recreated at the target and their contents handled recursively.
			if (!tempChildrenFile[j].renameTo(new File(absPath)))
			{
				if (tempChildrenFile[j].isFile())
				{
					File toFile = new File(absPath);
					// The copy result is ignored, so a failed copy goes unnoticed here.
					copyFile(tempChildrenFile[j], toFile);//copy not move
				}
				else
				{
					File temp = new File(absPath);
					temp.mkdirs();
					moveToTargetDir(tempChildrenFile[j], temp.getAbsolutePath());
				}
			}
		}
	}
	
}
