/*
 * Downloads a file from a URL into a XinDan folder on external storage while a horizontal progress
 * dialog shows the progress, then adds the file to the system image gallery and shows a toast with
 * the outcome. downUrl does the setup on the calling thread: it makes the Handler, the dialog, the
 * folder and the target file. It then starts a worker thread that calls downLoad. downLoad streams
 * the response into the file and advances the dialog as bytes arrive, returning the file or null.
 * The worker then posts a DOWNLOAD_SUCCESS or DOWNLOAD_ERROR message back to the Handler.
 */
package com.calderel.xindan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 导出用
 */

public class DaoChuUtil {
    /**
     * 消息what
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    /**
     * These two codes go in Message.what and choose which toast the Handler shows.
     */
    public static final int DOWNLOAD_ERROR = 2;

    /**
     * 参数问题
     */
    private String Strname="";

    /**
     * 单线程、默认线程数为1的下载
     * @param url  下载地址
     */
    public  static void downUrl(final Context context,final String url)
    {

       // The no-argument Handler binds to the Looper of the thread that calls downUrl, so the
       // caller must be on a thread with a Looper (such as the main thread). The toasts then run
       // on that thread.
       final Handler handler=new Handler(){
           @Override
           public void handleMessage(Message msg) {
               switch (msg.what)   {
                   case DOWNLOAD_SUCCESS:
                   {
                       Utils.myToast(context,"推荐码保存成功");

                   }
                   break;
                   case DOWNLOAD_ERROR:
                   {
                       Utils.myToast(context,"文件加载失败");
                   }
                   break;
                   default:
                       break;
               }
           }
       };

        String tempname=url.substring(url.length()-14);

        final ProgressDialog mProgressDialog = new ProgressDialog(context);  //进度条，在下载的时候实时更新进度，提高用户友好度
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user; only the worker thread closes it once the
        // download ends.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        File dir = new File(Environment.getExternalStorageDirectory() +"/XinDan");//创建一个文件

        if (!dir.exists())
        {
            // The result of mkdirs is not checked. If the folder can't be made, opening the output
            // stream in downLoad throws, and the user sees the error toast.
            dir.mkdirs(); //若路径不存在则创建文件路径
        }

        final File file=new File(dir,getFileName(tempname));
        // The network copy runs on a separate thread because Android forbids network I/O on the
        // main thread.
        new Thread()
        {
            @Override
            public void run()
            {
                File downloadedFile=downLoad(url, file.getAbsolutePath(), mProgressDialog);
                Message msg=Message.obtain();
                if (downloadedFile!=null)
                {
                    msg.obj=downloadedFile;
                    msg.what=DOWNLOAD_SUCCESS;
                    try {
                        // Copies the saved file into the system image gallery, with the URL as its
                        // title. If the file can't be found, only a stack trace is printed, and
                        // the message still reports success.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(),url,null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    msg.what=DOWNLOAD_ERROR;
                }

                handler.sendMessage(msg);  //通过对讲机传送消息
                // Runs after the message is queued, on both success and failure.
                mProgressDialog.dismiss();//取消进度条的显示

            }
        }.start();
    }

    /**
     *  @param serverpath 下载地址
     * @param savedfilepath 保存地址
     * @param pd  进度条
     * @return   File文件
     */
    public static File downLoad(String serverpath,String savedfilepath,ProgressDialog pd){
        try {
            URL url=new URL(serverpath);
            HttpURLConnection conn=(HttpURLConnection)url.openConnection();
            // A connection attempt that takes longer than 5000 ms throws, and the catch below
            // turns that into a null result.
            conn.setConnectTimeout(5000);
            // Any status other than 200 returns null, which downUrl reports with the error toast.
            if (conn.getResponseCode()==HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length, so the dialog maximum is then -1.
                int max = conn.getContentLength();//获取源文件的长度
                pd.setMax(max);//设置Dialog的最大长度
                File file = new File(savedfilepath);//创建一个文件
                // Both streams are closed when the copy ends, also when a read or write throws.
                try (InputStream is = conn.getInputStream(); //后台流
                     FileOutputStream fos = new FileOutputStream(file)) {//用前台的流连接到文件
                    int len=0;
                    int total=0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream. total is a running byte count, so after
                    // three full 1024-byte reads the progress is 3072.
                    while((len=is.read(buffer))!=-1){
                        fos.write(buffer, 0, len);
                        total+=len;
                        pd.setProgress(total);
                    }
                    fos.flush();
                }
                return file;
            }
            else
            {
                return null;
            }
        } catch (Exception e) {
            // Bad URLs, I/O failures and file errors all end here, and the method then returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件唯一名
     * @param url 网络路径
     * @return  文件名
     */
    public static String getFileName(String url)
    {
        // Returns the text after the last '/'. With no '/', lastIndexOf gives -1, so substring(0)
        // returns the whole string.
        return  url.substring(url.lastIndexOf("/")+1);
    }

}
