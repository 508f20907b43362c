/*
 * Start screen that downloads the channel playlist and shows its groups in a grid. onCreate shows
 * ads and a progress bar, then starts gainThread. On that background thread, ShowNewApp first
 * fetches an update notice, and gainData then fetches the playlist and key data. Results reach the
 * UI thread either through runOnUiThread or as Handler messages: EVENT_DOWNLOAD_SUCCESS builds the
 * grid from the static m_TVGroups, and EVENT_NETWORK_ERROR hides the progress bar and shows a
 * toast. Tapping a group opens SubChannelList with that group's position.
 */
package com.calritro.pakent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PakEntertainment extends Activity {
	private ProgressBar mProgress;
	private gainThread m_gainThread; 
	private ListView movieListView;
	private ListView tvListView;
	
	/**
	 * Public and static, so it outlives this instance. gainData replaces it with a new list on
	 * each parse, and grid positions index into it.
	 */
	public static ArrayList<Group> m_TVGroups=null;
	public static ArrayList<Group> m_MovieGroups;

	/**
	 * Base64 token built in gainData and appended to the playlist query.
	 */
	String tokenresult;

	TextView tvMessage;
	Button btnNewInstall;
	/**
	 * Path, Status, message and buttontext are written by ShowNewApp on the background thread,
	 * then read on the UI thread and by the install button.
	 */
	String Path;
	String Status;
	String message ;
	String buttontext;
	/**
	 * Basic auth header values (Base64 of user:password, no line wrap). The first is sent for the
	 * playlist; the second for the notice and key requests.
	 */
	final String basicAuth = "Basic " + Base64.encodeToString("<USERNAME>:<PASSWORD>".getBytes(), Base64.NO_WRAP);
	final String basicAuth2 = "Basic " + Base64.encodeToString("<USERNAME2>:<PASSWORD2>".getBytes(), Base64.NO_WRAP);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.showInterstitialAd(this);
		setContentView(R.layout.pak_entertainment);
		mProgress = findViewById(R.id.ChannnelLoader);
		mProgress.setVisibility(View.VISIBLE);

		// Look up the AdView as a resource and load a request.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		adView.loadAd(adRequest);

		m_gainThread = new gainThread();
		// A zero delay makes run skip the sleep and start fetching at once.
		m_gainThread.setDelay(0);
		m_gainThread.start();

		btnNewInstall = findViewById(R.id.btnNewInstall);
		tvMessage= findViewById(R.id.tvMessage);

		btnNewInstall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Path is set by ShowNewApp, and the button is only made visible after that parse
				// succeeds.
				Toast.makeText(PakEntertainment.this, Path, Toast.LENGTH_SHORT).show();
				try {
					String url = Path;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// NEW_TASK opens the viewer in its own task. If no app can handle the URI,
					// startActivity throws, and the catch logs it.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				} 
				catch (Exception ex) {
					Log.e("Exception Caught", ex.toString());
				}

			}
		});


	}

	/**
	 * Runs the two downloads in order, ShowNewApp then gainData, so the notice is handled whether
	 * or not the playlist succeeds. It clears m_gainThread when done.
	 */
	class gainThread extends Thread {
		private int m_delay = 0;
		public void setDelay(int delay) {
			m_delay = delay;
		}

		public void run() {
			if( m_delay > 0) {
				try {
					// An interrupt simply ends the wait early, and fetching proceeds.
					sleep(m_delay);
				} catch (InterruptedException e) {
				}
			}
			ShowNewApp();
			gainData();
			m_gainThread = null;
		}
	}


	/**
	 * Opens the URL with the given Authorization header and the configured connect timeout. It
	 * returns the body stream only for HTTP 200 and null for any other status or IOException. The
	 * cast assumes an http or https URL.
	 */
	private InputStream getInputStreamFromUrl(String _url, String creds) {
		InputStream content = null;
		try {
			URL url = new URL(_url);
			URLConnection conn = url.openConnection();

			conn.setRequestProperty  ("Authorization", creds);
			conn.setConnectTimeout(Config.HTTP_CONNECTION_TIMEOUT);
			conn.connect();

			if (((HttpURLConnection)conn).getResponseCode() == HttpURLConnection.HTTP_OK) {
				content = conn.getInputStream();
			} 
		} catch (IOException e) {
			content = null;
		}
		return content;
	}

	/**
	 * Reads the first entry of the DATA array in the JSON notice. Any failure, including a null
	 * stream or a missing key, sends EVENT_NETWORK_ERROR instead.
	 */
	private void ShowNewApp()
	{
		Message msg = new Message();
		String strResponse;
		String Url2 = Config.HOST + "/androidapsbackup/pakent.php";
		InputStream is2 = getInputStreamFromUrl(Url2, basicAuth2);
		try
		{
			strResponse = convertStreamToString(is2);
			JSONObject jsonResponse = 
					new JSONObject(strResponse);
			JSONArray jsonArray = jsonResponse.getJSONArray("DATA");
			JSONObject jsonChildNode = jsonArray.getJSONObject(0);
			Path = jsonChildNode.getString("Path");
			Status = jsonChildNode.getString("Status");
			message = jsonChildNode.getString("Text");
			buttontext=jsonChildNode.getString("ButtonText");
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					// The message shows only when non-empty, and the install button appears only
					// when Status equals Yes, ignoring case.
					if(message!=null&&!message.isEmpty())
					{
						tvMessage.setVisibility(View.VISIBLE);
						tvMessage.setText(message);
					}
					if(Status.equalsIgnoreCase("Yes"))
					{
						btnNewInstall.setVisibility(View.VISIBLE);
						btnNewInstall.setText(buttontext);
					}
					
				}
			});
		}
		catch(Exception ex)
		{
			msg.what = Config.EVENT_NETWORK_ERROR;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Builds a time token, resolves the base domain, downloads the XML playlist and a JSON key
	 * record, then signals success or failure to the handler.
	 */
	private void gainData() {
		String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
		// Formatting to seconds and parsing back drops the milliseconds, so a time of 5.789 s
		// becomes 5 s in currenttime.
		String utcTime = sdf.format(new Date()); 
		// Token: Base64 of "<now + offset>@2nd2@<now>" in seconds
		try {
			Date date = sdf.parse(utcTime);
			long currenttime = date.getTime()/1000;
			long addtime = date.getTime()/1000;
			// The token text is addtime, the literal @2nd2@, then currenttime, all in seconds. For
			// example, with currenttime 1000 it reads 69297929@2nd2@1000.
			addtime = addtime+69296929;
			String originalValue = addtime + "@2nd2@" + currenttime;

			try {
				byte[] data = originalValue.getBytes("UTF-8");
				tokenresult = Base64.encodeToString(data, Base64.NO_WRAP);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Type =  "?type=xml&deviceSn=pakentnews&token="+tokenresult;

		String finalurl = "";

		try {
			// The body of this page, with its line breaks removed, becomes the base for the
			// playlist and key URLs. An IOException finishes the activity without a message.
			URL url = new URL(Config.HOST + "/top/androiddomain.php");
			URLConnection conn = url.openConnection();

			// getResponseCode opens the connection implicitly, so no connect call is needed.
			int status = ((HttpURLConnection) conn).getResponseCode();
			if( status == HttpURLConnection.HTTP_OK) {
				Log.i("tag", "status ok");
				BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";

				while ((line = rd.readLine()) != null) {
					finalurl += line;
				}
				rd.close();
			}
		} catch (IOException e) {
			finish();
			return;
		}

		String Url = finalurl + "/apps/output.php/playlist" + Type;
		InputStream is = getInputStreamFromUrl(Url, basicAuth);

		Message msg = new Message();
		if(is==null)
		{
			msg.what = Config.EVENT_NETWORK_ERROR;
			handler.sendMessage(msg);
		}
		else
		{
			// The key stream is requested before parsing and may be null. A null stream makes
			// convertStreamToString throw, which lands in the error branch.
			String Url2 = finalurl + "/keys/pakdata.php";
			InputStream is2 = getInputStreamFromUrl(Url2, basicAuth2);
			try
			{
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are left unexpanded while parsing.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(is);

				m_TVGroups = new ArrayList<Group>();
				Group group = null;

				// Each items element is one channel entry, and its categoryImage text names the
				// group. A missing categoryImage throws and aborts the whole parse into the error
				// branch.
				NodeList nodes = doc.getElementsByTagName("items");
				for (int i = 0; i < nodes.getLength(); i++) {

					Element ele_cat = (Element) nodes.item(i);

					String group_name = ele_cat.getElementsByTagName("categoryImage").item(0).getChildNodes().item(0).
							getNodeValue();

					group = null;
					// A linear search merges entries into an existing group by name, ignoring
					// case, so the first spelling seen is kept as the group name.
					for (int index = 0; index < m_TVGroups.size(); index ++) {
						if( m_TVGroups.get(index).m_name.equalsIgnoreCase(group_name.toLowerCase())) {
							group = m_TVGroups.get(index);
							break;
						}
					}

					if( group == null ) {
						group = new Group(group_name, null);
						m_TVGroups.add(group);
					}

					String channel_name = "";

					// programImage, programURL and remoteOrder are optional: a missing element
					// yields empty text instead of an exception.
					try {
						channel_name = ele_cat.getElementsByTagName("programImage").item(0).getChildNodes().item(0).
								getNodeValue();
					} catch (Exception ex) {
						channel_name = "";
					}

					String channel_url = "";


					try {
						channel_url = ele_cat.getElementsByTagName("programURL").item(0).getChildNodes().item(0).
								getNodeValue();
					} catch (Exception ex) {
						channel_url = "";
					}

					String channel_RemoteOrder = "";

					try {
						channel_RemoteOrder =ele_cat.getElementsByTagName("remoteOrder").item(0).getChildNodes().item(0).
								getNodeValue();
					} catch (Exception ex) {
						channel_RemoteOrder = "";
					}
					// Entries lacking a name or URL are dropped, but their group was already
					// created above, so a group may end up with no channels.
					if (!channel_name.equalsIgnoreCase("") && !channel_url.equalsIgnoreCase(""))
					{
						Channel channel = new Channel(channel_name, channel_url,channel_RemoteOrder);
						group.AddChannel(channel);	
					}
				}

				// The first DATA entry of the key JSON supplies VALUE as an integer, plus URL,
				// password and user agent, all stored in Config's statics. A non-numeric Value
				// throws into the error branch.
				String strResponse = convertStreamToString(is2);
				JSONObject jsonResponse = 
						new JSONObject(strResponse);
				JSONArray jsonArray = jsonResponse.getJSONArray("DATA");
				JSONObject jsonChildNode = jsonArray.getJSONObject(0);
				Config.VALUE = Integer.parseInt(jsonChildNode.getString("Value"));
				Config.URL = jsonChildNode.getString("URL");
				Config.PASSWORD = jsonChildNode.getString("Password");
				Config.USER_AGENT = jsonChildNode.getString("User-Agent");

				// Success is sent only after both the playlist and the keys have parsed.
				msg.what = Config.EVENT_DOWNLOAD_SUCCESS;
				handler.sendMessage(msg);
			}
			catch (Exception ex) {
				// On success convertStreamToString has already closed is2, so it is closed here
				// only on failure.
				if (is2 != null) {
					try {
						is2.close();
					} catch (IOException e) {
					}
				}
				msg.what = Config.EVENT_NETWORK_ERROR;
				handler.sendMessage(msg);
			}
		}
	}


	/**
	 * Reads every line, appends a newline after each, and closes the stream in all cases. A read
	 * error returns whatever text was read so far.
	 */
	private String convertStreamToString( InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Created during construction on the UI thread, so handleMessage runs there and may touch
	 * views. Codes other than the two handled ones are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case Config.EVENT_DOWNLOAD_SUCCESS:
				BuildChannelList();
				break;
			case Config.EVENT_NETWORK_ERROR:
				mProgress.setVisibility(View.INVISIBLE);
				Toast.makeText(PakEntertainment.this, R.string.network_error, Toast.LENGTH_LONG).show();
				break;
			}
		}	
	};
	private void BuildChannelList() {
		// Grid positions match indexes into m_TVGroups, and the click handler passes that index to
		// SubChannelList under CHANNELNO.
		GridAdapter adapter = new GridAdapter(this, m_TVGroups, 0);
		final GridView grid = findViewById(R.id.grid);
		grid.setAdapter(adapter);
		mProgress.setVisibility(View.INVISIBLE);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,    int position, long id) 
			{
				Intent i = new Intent(PakEntertainment.this, SubChannelList.class);
				i.putExtra(Config.CHANNELNO, position);
				startActivity(i);
			}
		});
	}
}
