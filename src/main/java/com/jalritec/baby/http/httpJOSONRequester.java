/*
 * Sends HTTP requests through Apache HttpClient and uploads a file as a multipart POST through
 * HttpURLConnection. The constructor fills one shared parameter set, and every request builds a
 * new DefaultHttpClient from getNewHttpClient and applies those parameters before executing. Both
 * getResponse overloads wrap only a status-200 reply in a Response and return null otherwise. The
 * GET path retries once on any exception, while the POST path is synchronized and always releases
 * its request entity. uploadFile writes the multipart body by hand to the fixed uri and passes its
 * result text to showDialog.
 */
package com.jalritec.baby.http;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class httpJOSONRequester {
	private String TAG = "GetFoodListTest";
	private  String uri = "http://203.0.113.120:8080/growth/mobile/json/post/1/";
	/**
	 * Shared by every client this instance creates, so the timeouts set in the constructor apply
	 * to all requests.
	 */
	private BasicHttpParams params = new BasicHttpParams();
	
	public httpJOSONRequester() {

		// Connect and read timeouts are 30000 ms each, and the socket buffer is 2 * 1024 = 2048
		// bytes.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setSocketBufferSize(params, 1024*2);
	}

	/**
	 * Returns null when both attempts throw, when the status is not 200, or when building the
	 * Response throws.
	 */
	public Response getResponse(HttpGet httpGet)
			throws ClientProtocolException, IOException {
		Response re = null;
		HttpResponse hr = null;
		DefaultHttpClient httpclient = null;
		
		try {
			httpclient = getNewHttpClient();
			httpclient.setParams(params); 
			hr = httpclient.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// retry once with a fresh client
				DefaultHttpClient httpclient2 = getNewHttpClient();
				httpclient2.setParams(params); 
				hr = httpclient2.execute(httpGet);
			} catch (Exception e1) {
				e1.printStackTrace();
				// Returning here when the second attempt also fails means hr is never null when
				// the status check below runs.
				return re;
			}
		}

		try {
			if (hr.getStatusLine().getStatusCode() == 200) 
				re = new Response(hr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return re;
	}
	
	/**
	 * Synchronized, so one instance sends at most one POST at a time; a null json throws before
	 * the try block.
	 */
	public synchronized Response getResponse(HttpPost httpPost, String json)  throws IOException  {
		Response re = null;
		json = json.replace("\\/", "/");
		StringEntity sEntity = new StringEntity(json, "UTF-8");
		httpPost.setEntity(sEntity);

		try {
			DefaultHttpClient httpclient = null;
			HttpResponse hr = null;
			
			httpclient = getNewHttpClient();
			httpclient.setParams(params); 
			hr = httpclient.execute(httpPost);
			Log.i(TAG, "value=:"+hr.getStatusLine().getStatusCode());
			
			if (hr.getStatusLine().getStatusCode() == 200) 
				re = new Response(hr);

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs on success and on failure, so the entity's content is always released.
			sEntity.consumeContent();
			
			System.gc();
		}
		return re;
	}

	/**
	 * Builds the body as an opening boundary line, a part header naming field file1 and filename
	 * newName, a blank line, the raw file bytes, a CRLF and the closing boundary with a trailing
	 * "--".
	 */
	public void uploadFile(String newName, String uploadFile) {
		final String end = "\r\n";
		final String twoHyphens = "--";
		final String boundary = "*****";
		try {
			URL url = new URL(uri);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/** 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/** 设置传送的method=POST */
			con.setRequestMethod("POST");
			/** setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			/** 设置DataOutputStream */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"file1\";filename=\"" + newName + "\"" + end);
			ds.writeBytes(end);
			/** 取得文件的FileInputStream */
			FileInputStream fStream = new FileInputStream(uploadFile);
			/** 设置每次写入1024bytes */
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			/** 从文件读取数据至缓冲区 */
			while ((length = fStream.read(buffer)) != -1) {
				/** 将资料写入DataOutputStream中 */
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			/** close streams */
			fStream.close();
			ds.flush();
			/** 取得Response内容 */
			InputStream is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			/** 将Response显示于Dialog */
			showDialog("上传成功" + b.toString().trim());
			/** 关闭DataOutputStream */
			ds.close();
		} catch (Exception e) {
			showDialog("上传失败" + e);
		}
	}

	private void showDialog(String mess) {
		
	}

	/**
	 * Both branches build the same client, so each call returns a fresh DefaultHttpClient.
	 */
	private static DefaultHttpClient getNewHttpClient() {
		try {
			return new DefaultHttpClient();
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
