/*
 * POST form of AsyHttp. It sends the parameters URL-encoded, or as multipart/form-data when any
 * value is a File, then reads the response as text.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 描述：表单 POST；有 File 字段时用 multipart/form-data
 */
public abstract class AsyPostForm<T> extends AsyHttp<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    /**
     * multipart 里文件部分的名字，position 为第几个文件
     */
    protected String fieldKey(String fieldName, int position) {
        // With the default, a first file field "avatar" is named "avatar[0]" and a second file
        // field "photo" is named "photo[1]".
        return fieldName + "[" + position + "]";
    }

    @Override
    protected String request(String url, Map<String, Object> params) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        boolean multipart = false;
        for (Object value : params.values()) {
            // A single File among the values switches the whole request to multipart.
            multipart |= value instanceof File;
        }
        // Each part opens with "--" plus the boundary, and the body closes with the boundary
        // followed by "--".
        String boundary = "----AsyPostForm" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", multipart
                ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        if (multipart) {
            int position = 0;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                write(out, "--" + boundary + "\r\n");
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    // position counts only File parts across all fields; text parts do not advance
                    // it.
                    write(out, "Content-Disposition: form-data; name=\"" + fieldKey(entry.getKey(), position++)
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    copy(in, out);
                    in.close();
                    write(out, "\r\n");
                } else {
                    // Text values are written as raw UTF-8 with no escaping.
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            write(out, "--" + boundary + "--\r\n");
        } else {
            write(out, query(params));
        }
        // Closing the stream ends the request body before read() fetches the response.
        out.close();
        return read(connection);
    }

    private static void write(OutputStream out, String text) throws Exception {
        out.write(text.getBytes("UTF-8"));
    }
}
