package com.alleno.security.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
 
    MediaRecorder recorder;
    final String outputPath;
 
    public AudioRecorder(String outputPath){
        this.outputPath = buildOutputPath(outputPath);
    }
 
    /**
     * Example: "rec" becomes "<external storage>/rec.3gp", "a/b.amr" keeps its extension; a dot
     * anywhere, even in a folder name, suppresses the default extension.
     */
    private String buildOutputPath(String outputPath) {
        if (!outputPath.startsWith("/")){
            outputPath="/"+outputPath;
        }
        if (!outputPath.contains(".")){
            outputPath+=".3gp";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath()+outputPath;
    }
 
    public void start() { 
        try {
		String state = android.os.Environment.getExternalStorageState();
        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
            throw new IOException("SD Card is not mounted.  It is " + state + ".");
        }
 
        // make sure the directory we plan to store the recording in exists
		File directory = new File(outputPath).getParentFile();
        if (!directory.exists() && !directory.mkdirs())  {
            throw new IOException("Path to file could not be created.");
		}
 
        // A recorder is set up and started only when none exists yet; a start() while it records
        // leaves it recording.
        if(recorder == null){
            recorder = new MediaRecorder();
            //SETTINGS
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputPath);
        
        // prepare() must follow all the settings above and come before start().
        recorder.prepare();
        recorder.start();   // Recording is now started
        }
        } catch (Throwable thrown) {
            // Every failure, including the IOExceptions above, reaches the caller unchanged even
            // though start() declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /** Ends the recording, so its file is complete, and frees the recorder and the microphone. */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
 
}
