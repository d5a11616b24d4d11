/*
 * Shows the end-of-quiz result dialog. It displays the player's total time and average time per
 * word, posts the result to a score server, shows the rank the server returns, and then lists the
 * top results for the same quiz. When no user name is stored and a network is connected, the
 * dialog first asks for a name. It then obtains a GCM registration id and posts device details on
 * a background task, and the server's numeric reply is saved as the user id. A dismiss without a
 * button choice is reported as "next game" through GameCompleteDialogCommunicatorInterface. The UI
 * thread and the AsyncTasks share state such as userName, user_server_rank and GCM_regId.
 */
package com.dravaza.hangman.vocab.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dravaza.hangman.vocab.JSONParser;
import com.dravaza.hangman.vocab.MainActivity;
import com.dravaza.hangman.vocab.helper.SharedPrefHelper;
import com.dravaza.wordsearch.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuizResultDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Dialog's context, used for resources, system services, preferences and starting activities.
	 */
	private Context mContext=null;
	SharedPreferences sharedPreferences=null;
	/**
	 * Name stored under "username"; an empty value means the device has not yet registered a name,
	 * and GetTopUsers matches rows against it.
	 */
	String userName="";
	/**
	 * Set by GetTopUsers when fetching or parsing the top list throws; onPostExecute then shows
	 * the toast instead of the list.
	 */
	boolean exceptionOccured=false;
	
	
	GameCompleteDialogCommunicatorInterface communicatorInterface=null;
	
	
	ImageButton next,play_again,go_home;
	TextView tv_user_time,tv_user_rank,tv_user_avg_time;
	
	/**
	 * Stays true unless replay or next is pressed, so the dismiss listener calls loadNextGameI for
	 * a back-press dismiss and also for the home button.
	 */
	boolean isDismissedWithoutChoosingOption=true;
	
	
	 GoogleCloudMessaging gcm;
	 /**
	  * Registration id, read from preferences by registerGCM or filled by gcm.register on the
	  * background task.
	  */
	 String GCM_regId;
	    /**
	     * Sent as app_version, with package_name as app_package, in both the device-details and
	     * error posts.
	     */
	    String version="1.0";
	    String package_name="";
	    /**
	     * Text of the last failure, sent by postErrorToServer.
	     */
	    String error="";
	 /**
	  * Name typed into the dialog, posted with the device details and saved under "username" once
	  * the server returns a user id.
	  */
	 String user_name="";
	 static final String TAG = "Register Activity";
	 /**
	  * Preference keys: the registration id is stored next to the app versionCode it was obtained
	  * under.
	  */
	 public static final String REG_ID = "regId";
	 private static final String APP_VERSION = "appVersion";
	AsyncTask<Void, Void, String> shareRegidTask;
	
	/**
	 * Shown in the rank text and the share message until the score post returns the server's
	 * reply.
	 */
	private String user_server_rank="...";

	/**
	 * Milliseconds, as the formatters divide by 1000 to get seconds.
	 */
	long elapsed_time;
	String quiz_id;
	long total_words;
	
	
	
	
	

/**
 * Host callbacks: loadSameGameI for replay, loadNextGameI for next or a dismiss without a choice.
 */
public interface GameCompleteDialogCommunicatorInterface {
		
		public void loadSameGameI();
		public void loadNextGameI();
	}
	

	public QuizResultDialog(Context context, String quizId, long totalWords, long elapsedTime, GameCompleteDialogCommunicatorInterface communicatorInterface) {
		super(context);
		this.mContext = context;
		elapsed_time  = elapsedTime;
		quiz_id = quizId;
		total_words = totalWords;
		this.communicatorInterface = communicatorInterface;
		sharedPreferences = new SharedPrefHelper(mContext).getSharedPref();
	}
	
	/**
	 * Must run after setContentView, since it adds the ad view to adLayout; the request registers
	 * the emulator and several listed devices as test devices.
	 */
	protected void loadBannerAd() {
		AdView adView = new AdView(mContext);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(mContext.getString(R.string.ad_banner));
		LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("27260CF7FCD2856523E87B43B9A10C9E")
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("B65ADCE334890793B4799880E6965766")
		.addTestDevice("A1078F1D124C347EB27E3B650E43C4FA")
		.addTestDevice("1D9E6DDA8DC23810D8978715B178DF8B")
		.build();
		
		adView.loadAd(adRequest);
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the window feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.leader_board_dialog);
		
		findViewById(R.id.b_replay_button).setOnClickListener(this);
		findViewById(R.id.b_next_button).setOnClickListener(this);
		findViewById(R.id.b_home_button).setOnClickListener(this);
		findViewById(R.id.b_share_button).setOnClickListener(this);
		
		
		
		
		
		// Runs on any dismissal; the replay and next handlers clear the flag first so the game is
		// not loaded twice.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(isDismissedWithoutChoosingOption)
					communicatorInterface.loadNextGameI();
				
			}
		});
		
		// Whole seconds, truncated: 12,345 ms gives 12, and with 5 words the average reads "2.4".
		int elpsed_time_int=(int)(elapsed_time/1000);
		
		TextView user_elapsed_time=(TextView)findViewById(R.id.tv_user_time);
		// For example 12,345 ms shows as "Time : 12.345 s".
		user_elapsed_time.setText("Time : "+getTimeInPresentableFormat(elapsed_time));
		
		TextView tv_user_avg_time = (TextView)findViewById(R.id.tv_user_avg_time);
		// A zero word count gives "0.0" instead of dividing by zero.
		String avg_time = String.format(Locale.US, "%.1f", total_words == 0 ? 0f : (float) elpsed_time_int / total_words);
		tv_user_avg_time.setText("Avg : "+avg_time+" s/word");
		
		userName = sharedPreferences.getString("username", "");
		
		try {
			// First run: ask for a name only when a connection exists; otherwise just show the
			// connection toast.
			if(userName.equals("")){
				if(haveNetworkConnection()){
					
					try {
						
						findViewById(R.id.enterNameParentLayout).setVisibility(View.VISIBLE);
						
						final EditText name_input = (EditText)findViewById(R.id.dialog_name);
						
						TextView go_to_button = (TextView)findViewById(R.id.b_go_to_button);
						
						go_to_button.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								user_name = name_input.getText().toString();
								// Collapses any run of CR/LF into one newline, so "a\r\n\r\nb"
								// becomes "a\nb".
								user_name = user_name.replaceAll("[\r\n]+","\n");
								
								// Only the exact empty string is rejected; a name of spaces
								// passes.
								if(user_name.equals("")){
									name_input.setHint("Name can't be blank.");
								}
								else{
									findViewById(R.id.enterNameParentLayout).setVisibility(View.GONE);
									findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
									// Returns at once with the stored id or ""; registration,
									// score post and device details continue on a background task.
									GCM_regId = registerGCM();
								}
								
							}
						});
						
						
					
												
					} catch (Exception e) {
						showErrorMessageToUser();
						error = Arrays.toString(e.getStackTrace());
						SendErrorToServer();
					}
				}
				else{
					// No network means no score post, no rank and no top list.
					showErrorMessageToUserActual();
				}
			}
			else {
				// A known user posts the score directly; that task then shows the rank and starts
				// GetTopUsers. The banner ad is loaded only on this branch.
				PostUserDetailsToServer post_detail=new PostUserDetailsToServer();
				post_detail.execute();
				loadBannerAd();
			}
		} catch (Exception e) {
		}
		
			 
	}
	
	
	
	//post score;
	private Boolean post_score_to_Server(String user_name,int user_id) throws ClientProtocolException,IOException
	{
		// Runs on PostUserDetailsToServer's worker thread and sends quiz_id, user_id, elapsed
		// milliseconds, locale country and name as a form. The trimmed response body becomes
		// user_server_rank. Network and I/O failures are thrown to the caller, not returned as
		// false.
		String url= "http://scores.example/games/word_search/post_quiz_result.php";
		
		HttpClient myClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);


		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>(); 

		parameters.add(new BasicNameValuePair("quiz_id", String.valueOf(quiz_id)));
		parameters.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
		parameters.add(new BasicNameValuePair("elapsed_time", String.valueOf(elapsed_time)));
		
		// Country code of the device locale; it can be empty when the locale has no country.
		String country = mContext.getResources().getConfiguration().locale.getCountry();
		parameters.add(new BasicNameValuePair("country", country));
		parameters.add(new BasicNameValuePair("user_name", user_name));
		
		
		
		
		UrlEncodedFormEntity entity=new UrlEncodedFormEntity(parameters);

		post.setEntity(entity);

		HttpResponse response = myClient.execute(post);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

		StringBuilder builder = new StringBuilder();
		// Lines are joined without separators, so a multi-line reply becomes one string.
		for (String line = null; (line = bufferedReader.readLine()) != null;) {
			builder.append(line);
		}
		bufferedReader.close();
		// Releases the client's connections once the body has been read.
		myClient.getConnectionManager().shutdown();




		
		Boolean return_value;
		// The body only assigns a string, so once the request completes the result is true.
		try {
			user_server_rank = builder.toString().trim();
			return_value=true;
		} catch (Exception e) {
			return_value=false;
		}
		return return_value;
	}


	private void showErrorMessageToUserActual()
	{
		Toast toast=Toast.makeText(mContext, "Sorry! Some problem in internet connection :(.", Toast.LENGTH_SHORT);
		
		// Places the toast near the top-left corner, offset 10 pixels each way.
		toast.setGravity(Gravity.TOP|Gravity.LEFT, 10, 10);
		toast.show();
	}
	
	private void showErrorMessageToUser() {
		
	}

private String getTimeInPresentableFormat(long l)
{
	// Milliseconds as seconds with three padded decimals: 65,043 gives "65.043 s" and 7 gives
	// "0.007 s".
	return String.format(Locale.US, "%d.%03d s", l / 1000, l % 1000);
}

private String getTimeInPresentableFormat(String time1)
{
	// Same format from a string; a non-integer throws NumberFormatException, which GetTopUsers
	// catches as a failed load.
	return String.format(Locale.US, "%d.%03d s", Integer.valueOf(time1) / 1000, Integer.valueOf(time1) % 1000);
}

// seconds with one decimal (tenths)
private String getTimeInPresentableFormatTillSec(String time1)
{
	// Truncates to tenths: "12,389" as 12389 gives 123 tenths, shown as "12.3 s".
	Integer time = Integer.parseInt(time1) / 100;
	return ""+(time/10) + "." + (time%10) +" s";
}



	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.b_replay_button:
			// Cleared before dismiss so the dismiss listener does not also call loadNextGameI.
			isDismissedWithoutChoosingOption=false;
			communicatorInterface.loadSameGameI();
			this.dismiss();
			break;
		case R.id.b_share_button:
			
			Intent sharing_intent = new Intent(Intent.ACTION_SEND);
			sharing_intent.setType("text/plain");
			// Uses user_server_rank as it stands, so sharing before the score post returns sends
			// "...".
			sharing_intent.putExtra(Intent.EXTRA_TEXT, "I scored "+user_server_rank +" position in WordSearch Puzzle. I am challenging you to score better; let's see if you can beat me." + " \n Install the app from here - https://play.google.com/store/apps/details?id="+mContext.getPackageName());
			sharing_intent.putExtra(Intent.EXTRA_SUBJECT, "Can you beat my record?");
			
			mContext.startActivity(Intent.createChooser(sharing_intent,
					"How do you want to challenge your friend?"));
			
			break;
			
		case R.id.b_home_button:
			this.dismiss();
			Intent intent = new Intent(mContext, MainActivity.class);
			// With CLEAR_TOP, a running MainActivity is brought forward and the activities above
			// it are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;
		case R.id.b_next_button:
			
			communicatorInterface.loadNextGameI();
			// Here the callback runs before the flag is cleared, but dismiss comes after, so the
			// listener still sees false.
			isDismissedWithoutChoosingOption=false;
			this.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Always starts the background registration, even with a stored id, because the typed name
	 * still has to be posted. The return value may be "".
	 */
	public String registerGCM() {

		
		gcm = GoogleCloudMessaging.getInstance(mContext);
		GCM_regId = getRegistrationId(mContext);

		// A stored id is kept, but the name still has to be posted with it.
		registerInBackground();

		return GCM_regId;
	}

	
	
	
	/**
	 * The stored id counts only if it was saved under the current versionCode; otherwise "" forces
	 * a new registration.
	 */
	private String getRegistrationId(Context context) {
		
		final SharedPreferences prefs = new SharedPrefHelper(mContext).getSharedPref();
		String registrationId = prefs.getString(REG_ID, "");

		if (registrationId.isEmpty()) {

			return "";
		}

		// check if app was updated; if so, the stored registration id is discarded

		int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
		// An unset version reads as Integer.MIN_VALUE, which no real versionCode matches, so the
		// id is discarded.
		int currentVersion = getAppVersion(context);

		if (registeredVersion != currentVersion) {
			return "";
		}

		return registrationId;
	}
	
	/**
	 * Reads the package's versionCode; failing to find the app's own package is turned into a
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * On a worker thread: registers if no id is held, stores the id with the current version,
	 * starts the score post, then posts device details. A register failure skips all of these and
	 * reports the error instead.
	 */
	private void registerInBackground() {
		
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {

				
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(mContext);
					}

					if (TextUtils.isEmpty(GCM_regId)) {
						GCM_regId = gcm.register("YOUR_GCM_SENDER_ID");
					}

					msg = "Device registered, registration ID=" + GCM_regId;
					storeRegistrationId(mContext,GCM_regId);
					PostUserDetailsToServer post_detail=new PostUserDetailsToServer();
					post_detail.execute();

				} catch (IOException ex) {

					// GCM_regId stays empty here, so the device-details step below is skipped.
					msg = "Error :" + ex.getMessage();
					error=msg;
					try {
						postErrorToServer();
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				 
				 
				 try {
					 // Device details need a registration id; without one no user id or name is
					 // saved.
					 if(!TextUtils.isEmpty(GCM_regId))
					 {
						 postdevice_details();
						 }
				 }
				catch (ClientProtocolException e){
					e.printStackTrace();
				}
			catch (IOException e){
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				
				
			}
		}.execute(null, null, null);
		
	}
	
	/**
	 * Sends the current error text in the background and ignores any failure.
	 */
	private void SendErrorToServer() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					postErrorToServer();
				} catch (Exception e){
				}
				return null;
	}

	@Override
	protected void onPostExecute(String msg) {

	}
		}.execute(null, null, null);
		
	}
	
	/**
	 * Posts the device id, SDK level, manufacturer-model, error text and app name, package and
	 * version. The reply is read and discarded.
	 */
	private void postErrorToServer() throws ClientProtocolException,IOException
	{
		HttpClient myClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(
				"https://scores.example/push_notification/posterrordata.php");

		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		String deviceId = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
		parameters.add(new BasicNameValuePair("device_id", deviceId));

		String android_version=String.valueOf(android.os.Build.VERSION.SDK_INT);
		parameters.add(new BasicNameValuePair("android_version", android_version));

		// For example a manufacturer "Acme" and model "X1" give "Acme-X1".
		String mobileVersion = android.os.Build.MANUFACTURER + "-"
				+ android.os.Build.MODEL;
		mobileVersion = mobileVersion.trim();

		parameters
		.add(new BasicNameValuePair("mobile_version", mobileVersion));

		parameters.add(new BasicNameValuePair("error", error));
		
		
		parameters.add(new BasicNameValuePair("app_name", mContext.getResources().getString(R.string.app_name)));
		parameters.add(new BasicNameValuePair("app_package", package_name));
		parameters.add(new BasicNameValuePair("app_version", version));

		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
				parameters);

		post.setEntity(entity);

		HttpResponse response = myClient.execute(post);
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(response.getEntity().getContent()));

		StringBuilder builder = new StringBuilder();
		for (String line = null; (line = bufferedReader.readLine()) != null;) {
			builder.append(line);
		}
		bufferedReader.close();
		myClient.getConnectionManager().shutdown();
		
	}
	  /**
	   * Loads the top results for quiz_id and fills the list; it runs after the rank is shown,
	   * with the progress bar visible meanwhile.
	   */
	  class GetTopUsers extends AsyncTask<Void, Void, Void>{
		    
		    
		    private ListView listView;
		    QuizResultCustomAdapter list_adapter;
		    List<LeaderBoardRow>leader_board_rows=new ArrayList<LeaderBoardRow>();


		    @Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				 String url="http://scores.example/games/word_search/get_top_ten_users.php?quiz_id="+quiz_id;
				 System.out.println(url);
				 JSONObject json = new JSONParser().readJsonFromUrl(url);
				 JSONArray details = json.getJSONArray("details");
				 // Rank is the row's position plus one, so the server's order defines the ranking.
				 for(int i=0;i<details.length();i++)
				 {
					 JSONObject c = details.getJSONObject(i);
					 String time = getTimeInPresentableFormat(c.getString("elapsed_time")); 
					 // A row is highlighted when both the name and the time match to the
					 // millisecond, e.g. 12345 and "12345" both format as "12.345 s". Duplicate
					 // rows matching both would each be highlighted.
					 if(userName.equals(c.getString("user_name")) && getTimeInPresentableFormat(elapsed_time).equals(time)){
						 LeaderBoardRow lbRow=new LeaderBoardRow(c.getString("user_name"),getTimeInPresentableFormatTillSec(c.getString("elapsed_time")) ,String.valueOf(i+1),c.getString("country"),true);
						 leader_board_rows.add(lbRow);
					 }
					 else{
						LeaderBoardRow lbRow=new LeaderBoardRow(c.getString("user_name"),getTimeInPresentableFormatTillSec(c.getString("elapsed_time")) ,String.valueOf(i+1),c.getString("country"));
						leader_board_rows.add(lbRow); 
					 }
					
				}
			}
			catch (Exception e) {
				exceptionOccured = true;
				e.printStackTrace();
			}
			
			return null;
		}
		    
		    @Override
		    protected void onPostExecute(Void result) {
		    	super.onPostExecute(result);
		    	
		    	// Hides the progress bar in both cases; a failed load leaves the list empty.
		    	if(exceptionOccured)
		    		showErrorMessageToUserActual();
		    	else
		    	{
		    		listView = (ListView) findViewById(R.id.list);
		    		list_adapter=new QuizResultCustomAdapter(getLayoutInflater(),leader_board_rows);
		            listView.setAdapter(list_adapter);
		            
			}
		    	findViewById(R.id.progressBar).setVisibility(View.GONE);
		    }
		}
	
	
	
	/**
	 * Saves the id with the current versionCode so that getRegistrationId drops it after an app
	 * update; commit writes synchronously.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = new SharedPrefHelper(mContext).getSharedPref();
		int appVersion = getAppVersion(context);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(REG_ID, regId);
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();

	}
	
	/**
	 * Checks only the first account: its name is returned if its type is com.google. The result is
	 * "" when there are no accounts and null for another type or on an exception.
	 */
	private String getUserEmail() {

		try {

			Account account;
			String possibleEmail ="";
			AccountManager accountManager = AccountManager.get(mContext);
			Account[] accounts = accountManager.getAccounts();
			Log.e("", "Size: " + accounts.length);
			if (accounts.length==0) {
				return possibleEmail;
			}
			else{
				account = accounts[0];
				possibleEmail = account.name;
				String type = account.type;

				if (type.equals("com.google")) {
					Log.e("", "Emails: " + possibleEmail);
					return possibleEmail;

				}

			}
		}

		catch (Exception e) {

			return null;
		}
		return null;
	}
	
	/**
	 * Posts the registration id, device id, email, typed name and device info. The trimmed body
	 * must parse as an integer user id; only then are user_id, username and useremail saved and
	 * true returned.
	 */
	private Boolean postdevice_details() throws ClientProtocolException,IOException
	{
		
		HttpClient myClient = new DefaultHttpClient();
		HttpPost post = new HttpPost("https://scores.example/push_notification/postuserdata.php");

		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		
		String deviceId = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
		
		parameters.add(new BasicNameValuePair("gcm_regid", GCM_regId));
		parameters.add(new BasicNameValuePair("device_id", deviceId));
		parameters.add(new BasicNameValuePair("email", getUserEmail()));
		parameters.add(new BasicNameValuePair("user_name", user_name));
		String android_version=String.valueOf(android.os.Build.VERSION.SDK_INT);
		parameters.add(new BasicNameValuePair("android_version", android_version));

		String mobileVersion=android.os.Build.MANUFACTURER+"-"+android.os.Build.MODEL;
		mobileVersion=mobileVersion.trim();
		parameters.add(new BasicNameValuePair("mobile_version", mobileVersion));
		
		
		parameters.add(new BasicNameValuePair("app_name", mContext.getResources().getString(R.string.app_name)));
		parameters.add(new BasicNameValuePair("app_package", package_name));
		parameters.add(new BasicNameValuePair("app_version", version));
		
		
		

		UrlEncodedFormEntity entity=new UrlEncodedFormEntity(parameters);

		post.setEntity(entity);

		HttpResponse response = myClient.execute(post);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

		StringBuilder builder = new StringBuilder();
		for (String line = null; (line = bufferedReader.readLine()) != null;) {
			builder.append(line);
		}
		bufferedReader.close();
		myClient.getConnectionManager().shutdown();
		
		
		Boolean return_value;
		try {
			Log.d("Returned from game server", builder.toString().trim());
			
			SharedPreferences.Editor edit=sharedPreferences.edit();
			// Lines are joined and trimmed, so a body "42\n" parses as 42; text that is not a
			// number lands in the catch below.
			edit.putInt("user_id", Integer.valueOf(builder.toString().trim()));
			edit.putString("username", user_name);
			edit.putString("useremail", getUserEmail());
			edit.commit();
			return_value=true;
		} catch (NumberFormatException e) {
			System.out.println("error");
			return_value=false;
		}
		return return_value;
	}
	
	/**
	 * Posts the score in the background, then on the UI thread shows the rank and starts
	 * GetTopUsers, even if the post failed.
	 */
	class PostUserDetailsToServer extends AsyncTask<Void, Void, Void>{
		
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				
				// Refreshes userName, which GetTopUsers uses to highlight the player's row.
				userName = sharedPreferences.getString("username", "");
				// A missing id is posted as 0.
				int user_id = sharedPreferences.getInt("user_id", 0);
				post_score_to_Server(userName,user_id);
			} catch (Exception e){
				showErrorMessageToUser();
			}
			
			
			return null;
		}
		    
		    @Override
		    protected void onPostExecute(Void result) {
		    	super.onPostExecute(result);
		    	 TextView tv_user_rank=(TextView)findViewById(R.id.tv_user_rank);
		    	 tv_user_rank.setText("Rank : "+user_server_rank);
		    	
		    	GetTopUsers getusers = new GetTopUsers();
		    	getusers.execute();
		    }
		}

	/**
	 * True if any network of type WIFI or MOBILE reports itself connected; other network types are
	 * ignored.
	 */
	private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo[] netInfo = cm.getAllNetworkInfo(); 
        for (NetworkInfo ni: netInfo) { 
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) 
                if (ni.isConnected()) 
                    haveConnectedWifi = true; 
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) 
                if (ni.isConnected()) 
                    haveConnectedMobile = true; 
            
        
        
        }
        return haveConnectedWifi || haveConnectedMobile;
    }



}
