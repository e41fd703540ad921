/*
 * Downloads a fixed list of six media files, one at a time, into an "iFishingFly" folder on
 * external storage, and draws a waiting screen that shows each file's progress.
 * OnEnterDownloadData starts at file 0. DownloadFile either marks a file done at once when it
 * already exists, or starts a background thread that streams it into a temporary file and renames
 * it. The thread and the render loop share CurrentFile and the volatile FileComplete flag: the
 * thread sets the flag, and CheckProgress, called on each rendered frame, clears it and starts the
 * next file. After the last file, or on a tap, control passes to the in-progress screen or the
 * main menu.
 */
package com.seltera.iFishingFlyLite;

import android.os.Environment;
import android.os.SystemClock;

import com.SelteRa.iFishingFlyLite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.microedition.khronos.opengles.GL10;

//----------------------------------------------------------------------------------------------------
public class DownloadData 
{
  /**
   * NumFiles sizes the progress arrays and bounds CurrentFile; DataFiles1 and DataFilesDest are
   * indexed in parallel by file number, and each holds six entries.
   */
  static final int NumFiles	= 6;
  String DownloadFile;
  String DestFile;
  /**
   * Set by the download thread, or directly by DownloadFile when the file exists, and cleared by
   * CheckProgress; volatile so the render thread sees the change.
   */
  volatile boolean FileComplete;  
  
  String[]  DataFiles1 = 
  {
  		  
  	"https://assets.example/media/location1.mp4",
  	"https://assets.example/media/location2.mp4",
  	"https://assets.example/media/location3.mp4",
  	"https://assets.example/media/location4.mp4",
  	"https://assets.example/media/location5.mp4",
  	"https://assets.example/media/location6.mp4",
  	  		
  };

  String[]  DataFilesDest = 
  {
  		  	
    "location1.mp4",
  	"location2.mp4",
  	"location3.mp4",
  	"location4.mp4",
  	"location5.mp4",
  	"location6.mp4",
  	
  };
  	  
  
  volatile int CurrentFile;
  /**
   * Bytes received and reported content length per file, written from the download thread and read
   * when drawing.
   */
  int[] Progress = new int[NumFiles];
  int[] ProgressTotal = new int[NumFiles];
  boolean mExternalStorageAvailable;
  boolean mExternalStorageWriteable;
  
  
//----------------------------------------------------------------------------------------------------
public void updateProgress(int file, int downloadedSize, int totalSize)
{
  // totalSize comes from getContentLength and is -1 when the server gives no length.
  Progress[file] = downloadedSize; 
  ProgressTotal[file] = totalSize;
}

//----------------------------------------------------------------------------------------------------
public void CheckProgress()
{
  if (FileComplete == true)
  {
  FileComplete = false;
  // Only this line moves CurrentFile past 0; for example, after file index 5 completes it becomes
  // 6, equal to NumFiles, which ends the downloading.
  CurrentFile++;
  if (CurrentFile >= NumFiles)
  {
	// DATA IS DONE DOWNLOADING
	if (MyApp.MyShip.TournamentInProgress == 1) { MyApp.MyInProgress.OnEnterInProgress(); }
	else { MyApp.MyMainMenu.OnEnterMainMenu(); }
  }
  else 
  {
	FileComplete = false;
    // Download the next file
    DownloadFile(CurrentFile, DataFilesDest[CurrentFile]);
  }
  }
  
}

//----------------------------------------------------------------------------------------------------
public void DownloadFile(int filenum, String filenamedest) 
{
  DestFile = 	filenamedest;
	
  File root = Environment.getExternalStorageDirectory();

  File dir = new File (root.getAbsolutePath() + "/iFishingFly");

  // check if it's already downloaded
  File file = new File(dir, DestFile);
  // An existing destination file counts as done without any network access, so a later run resumes
  // at the first missing file.
  if (file.exists())
  {
	FileComplete = true;
	return;
  }
	
  Thread background = new Thread(new Runnable() 
  {

  @Override
  public void run() 
  {
  // The thread reads CurrentFile rather than the filenum argument, so it downloads whichever file
  // is current when it starts running.
  int filenum = CurrentFile;
  boolean success = false;

  // sitenumber picks the source: 0 uses DataFiles1, and any other value ends the thread. Every
  // failure increments it, so after one failed attempt the thread returns without setting
  // FileComplete, and CheckProgress does not move on.
  int sitenumber = 0;

  // tries each site until some data has been received
  while (success == false)
  {
  String filename = "";	

  // try to download the data at the source
  
  switch (sitenumber)
  {
  case 0:
	  filename = DataFiles1[filenum];
	  break;
  default:
	  // no more file locations to try...
	  return;
  }
  
  DownloadFile = filename;
	
  try 
  {
	URL url = new URL(DownloadFile);
	HttpURLConnection urlConnection = null;
	FileOutputStream fileOutput = null;
	InputStream inputStream = null;
	
	try 
	{
	urlConnection = (HttpURLConnection) url.openConnection();
	urlConnection.setRequestProperty("Connection", "keep-alive");
	urlConnection.setRequestMethod("GET");
	urlConnection.setDoOutput(false);
	
	urlConnection.connect();     	// open connection      

    File root = Environment.getExternalStorageDirectory();

    File dir = new File (root.getAbsolutePath() + "/iFishingFly");
    dir.mkdirs();
    // Data goes to a temporary name first, so a partial download never appears under the
    // destination name that the exists check looks for.
    File file = new File(dir, "iFishingTemp.dl");		
	fileOutput = new FileOutputStream(file);
	
	// download file
    inputStream = urlConnection.getInputStream();
    
  	int totalSize = urlConnection.getContentLength();
  	int downloadedSize = 0;        

    byte[] buffer = new byte[65536];

    int bufferLength = 0;

    // read returns -1 at end of stream; the loop also stops on a zero-byte read.
    while ( (bufferLength = inputStream.read(buffer)) > 0 )
    {
        success = true; // we know we're getting data
    	fileOutput.write(buffer, 0, bufferLength);       
        downloadedSize += bufferLength;                
        updateProgress(filenum, downloadedSize, totalSize);

    }
    fileOutput.close();
    // A short body is treated as a failure; when the length is unknown (-1) the check is skipped
    // and any received data is accepted.
    if (totalSize >= 0 && downloadedSize < totalSize) { throw new IOException("Download ended early"); }
        
    File file2 = new File(dir, DestFile);
	file.renameTo(file2);
    
    FileComplete = true;
	
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
		sitenumber++;
		success = false;
	}
	finally
	{
		// Closing again here covers the paths where an exception skipped the earlier close.
		try { if (fileOutput != null) fileOutput.close(); if (inputStream != null) inputStream.close(); } catch (IOException e) {}
		if (urlConnection != null) urlConnection.disconnect();
	}
	
} 
  catch (MalformedURLException e) 
  {
	e.printStackTrace();
	sitenumber++;
	success = false;
  }

  }
}          
}
);

background.start(); // Start Thread

}

//----------------------------------------------------------------------------------------------------
public void InputDownloadData(int positionx, int positiony)
{
  // Taps are ignored while a screen fade is running.
  if (MyApp.Fading == true) {  return; }
  
  // Setting PressedMenu to 1 makes the next RenderDownloadData leave this screen, skipping the
  // remaining downloads.
  MyApp.PressedMenu = 1;
  MyApp.Buttons.SelectedButton = -1;
	
    
}

//----------------------------------------------------------------------------------------------------
public void OnEnterDownloadData()
{
  MyApp._state = Common.States.kState_DownloadData;
  MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.downloaddata);
  MyApp._lastTime = System.nanoTime();
  MyApp.PressedMenu = -1;

  // The storage state only drives the message shown on screen; the download is started whatever
  // the state is.
  String state = Environment.getExternalStorageState();

  if (Environment.MEDIA_MOUNTED.equals(state)) 
  {
      // We can read and write the media
      mExternalStorageAvailable = mExternalStorageWriteable = true;
  } 
  else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
  {
      // We can only read the media
      mExternalStorageAvailable = true;
      mExternalStorageWriteable = false;
  } 
  else 
  {
      // Something else is wrong. It may be one of many other states, but all we
      //  need to know is we can neither read nor write
      mExternalStorageAvailable = mExternalStorageWriteable = false;
  }
    
  CurrentFile = 0;
  
  FileComplete = false;
  DownloadFile(CurrentFile, DataFilesDest[CurrentFile]);
  
  // Files already present complete synchronously, so this loop steps through them without waiting
  // for frames. The loop ends when a background download starts and FileComplete stays false. When
  // all six files exist, the last call clears FileComplete and hands over to the next screen.
  while (FileComplete == true && MyApp._state == Common.States.kState_DownloadData)
  {
	  CheckProgress();
  }
  
}

//----------------------------------------------------------------------------------------------------
public void OnLeaveDownloadData()
{
	MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
}


//----------------------------------------------------------------------------------------------------
void RenderDownloadData()
{
  long time = SystemClock.uptimeMillis();
  float elapsed = (time - MyApp._lastTime) / 1000.0f;
  MyApp._lastTime = time;
  
  MyApp.Mygl.glDisable(GL10.GL_BLEND);
  // Draws the title texture over a 320 by 480 area with blending off; blending is turned back on
  // before the text is drawn.
  MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
  
  // Polling here, once per frame, is what advances past files fetched by the background thread.
  CheckProgress(); 
  
  if (MyApp.PressedMenu == 1)
  {
	  if (MyApp.MyShip.TournamentInProgress == 1)
	  {MyApp.MyInProgress.OnEnterInProgress(); }
	  else { MyApp.MyMainMenu.OnEnterMainMenu(); }
  }
  
  MyApp.Mygl.glEnable(GL10.GL_BLEND);  

  MyApp.GameFont.DrawString(20, 415, "The first time you run the game you", 0.75f, 11);

  MyApp.GameFont.DrawString(20, 395, "must download additional audio.", 0.75f, 11);
  
  MyApp.GameFont.DrawString(20, 375, "Please wait...", 0.75f, 11);

  MyApp.GameFont.DrawString(20, 10, "Tap to proceed without downloading", 0.75f, 11);

  if (mExternalStorageAvailable == true && mExternalStorageWriteable == true)
  {
    MyApp.GameFont.DrawString(20, 355, "External Storage is available", 0.75f, 11);  	  
  }
  else
  {
    MyApp.GameFont.DrawString(20, 355, "External Storage is NOT available", 0.75f, 11);
  }
  
  // Rows run down from y 325 in steps of 20, so file 1 is at 325 and file 6 at 225. A file shows
  // Complete once CurrentFile has moved past it.
  for (int i = 0; i < NumFiles; i++)
  {
	  String filestatus;
  if (CurrentFile > i)
  {
	filestatus = String.format("File %d:  Complete", i + 1);
  }
  else
  {
  filestatus = String.format("File %d:  %d / %d", i + 1, Progress[i], ProgressTotal[i]);
  }
  MyApp.GameFont.DrawString(20, 325 - i * 20, filestatus, 0.75f, 11);  	  

  }
	  
	  
}

//----------------------------------------------------------------------------------------------------  
}
