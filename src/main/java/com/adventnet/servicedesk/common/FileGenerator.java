package com.adventnet.servicedesk.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class <code>FileGenerator</code>, is a util class providing the functionalities
 * through usual file manipulations, like copying file, creating a directory,
 *and name's the file supplied to it uniquely( a method which can be extended for
 *purposes as per the situation).
 */

public class FileGenerator {

	/**
	 * Size in bytes of both the read buffer and the chunk copied per loop pass.
	 */
	private int bufLength = 1024;

	/*
	 Variables for File copying
	*/
	private FileOutputStream fos = null;
	private BufferedOutputStream bos = null;
	private FileInputStream fis = null;
	private BufferedInputStream bis = null;
	private ByteArrayOutputStream bas = null;

    /*
     Variable for File writing
    */

    private FileInputStream is = null;
    private FileWriter fw = null;
	private InputStream fstr = null;
	private BufferedReader str = null;
	private File fileToBeRead = null;
	private File fileObj = null;
	private static Logger logger = Logger.getLogger(FileGenerator.class.getName());

	//Method for closing all created resources
    public void clearResources(){
		if( fileObj != null ){
			fileObj = null;
		}
		if( fileToBeRead != null ){
			fileToBeRead = null;
		}
		try{
			if( str != null )
				str.close();

			if( fstr != null )
				fstr.close();

            if( fw != null )
				fw.close();

			if( is != null )
				is.close();

			if( bas != null )
				bas.close();

			if( bis != null )
				bis.close();

			if( fis != null )
				fis.close();

			if( fos != null )
				fos.close();

			if( bos != null )
				bos.close();

		}catch(IOException ex){
			System.out.println("IOException while clearin resources ");
			ex.printStackTrace();
		 }
	}

	/**
	 *Method for copying a file from one location to another.
	 *@param fromloc is the complete path of the file including its name.
	 *@param toloc is the destination path.
	*/

	public void copyFile(String fromloc,String toloc){

		System.out.println("fromloc "+fromloc);
		System.out.println("toloc "+toloc);

		int c = 0,br =0;

			try{

				fos = new FileOutputStream(toloc);
				fis = new FileInputStream(fromloc);

				bis = new BufferedInputStream(fis,bufLength);

				byte[] bufr = new byte[bufLength];

				while ( (c = bis.read(bufr,0,bufLength)) != -1){
					fos.write(bufr,0,c);
					br += c;
				}

				fos.close();
				bis.close();
				fis.close();

				System.out.println("Copied File Successfully");

			}catch (Exception e) {
				System.out.println("Error in copying file ");
				e.printStackTrace();
			}finally{
				// Runs on success and failure. The streams already closed above are closed a
				// second time here.
				clearResources();
			}
	}

	/**
	*Method for generating a file and directory name uniquely.
	*@param dn is the location where the directory|file is to be created.
	*@param fn is the file name which is to be created.
	*@param ofst is the offset to identify name according to offset.
	*@return String path returned which is created.
	*/

	public String createDirectoryOrFile(String dn,String fn,int ofst){

		String retfile = null;

		try{

				fileToBeRead = new File(dn);

				int osl = ofst, filcnt = ofst, d = -1;

				if( fileToBeRead.exists()){
						dn += fn;

						fileObj = new File(dn);

						//if offset is -1 then file will not change its name and will be returned.
						if( ofst == -1 ){
							return dn;
						}


						// The counter goes in before the first '.' in the file name. From
						// "/tmp/a.txt" this gives "/tmp/a1.txt", then "/tmp/a12.txt". A dot in a
						// directory name is not used as the insertion point.
						while( fileObj.exists() ){
							filcnt++;
							if( (d = dn.indexOf('.', Math.max(dn.lastIndexOf('/'), dn.lastIndexOf('\\')) + 1)) != -1 ){
								 String si = ""+filcnt;
								 String s1 = dn.substring(0,d);
								 osl = si.length();
								 String s2 = filcnt+".";
								 String s3 = dn.substring(d+1);
								 dn = s1+s2+s3;
							}else{
								 dn += ""+filcnt;
							    }
							fileObj = new File(dn);
						}

				}else if( fileToBeRead.mkdirs() ){
					dn += fn;
				}
				else{
					logger.log(Level.INFO,"Nothing is done here...");
				}

				retfile = dn;

		}catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in createDirectoryOrFile ");
			e.printStackTrace();
		} finally{
			clearResources();
		}

		return retfile;
	}

	/**
	*Method for generating a file and directory name uniquely.
	*@param dn is the location where the directory|file is to be created.
	*@param fn is the file name which is to be created.
	*@return String path returned which is created.
	*/
	public String createDirectoryOrFile(String dn,String fn){

		String retfile = null;

			try{

					fileToBeRead = new File(dn);

					int osl = 0, filcnt = 0, d = -1;

					if( fileToBeRead.exists()){
							dn += fn;

							fileObj = new File(dn);

							while( fileObj.exists() ){
								filcnt++;
								if( (d = dn.indexOf('.', Math.max(dn.lastIndexOf('/'), dn.lastIndexOf('\\')) + 1)) != -1 ){
									 String si = ""+filcnt;
									 String s1 = dn.substring(0,d);
									 osl = si.length();
									 String s2 = filcnt+".";
									 String s3 = dn.substring(d+1);
									 dn = s1+s2+s3;
								}else{
									 dn += ""+filcnt;
								    }
								fileObj = new File(dn);
							}

					}else if( fileToBeRead.mkdirs() ){
						dn += fn;
					}else{
						logger.log(Level.INFO,"Could not create file");
					}

					retfile = dn;


			}catch (Exception e) {
				logger.log(Level.SEVERE,"Exception in createDirectoryOrFile ");
				e.printStackTrace();
			} finally{
				clearResources();
			}

		return retfile;
	}

	/**
	 *Utility Method tokenizes the filename found as last part of path
     *@param s is the absolute path of the file.
	 *@return String which is the filename token found last in the path.
	 */

	public String seperateFileName(String s){

		String ch = "\\";

		if( s.indexOf("/") != -1 ){
			ch = "/";
		}

		String fileName = null;

		StringTokenizer st = new StringTokenizer(s,ch);

		while( st.hasMoreTokens() ){
			fileName = st.nextToken();
		}

		return fileName;

	}

}
