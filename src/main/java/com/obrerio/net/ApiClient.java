/*
 * Lists the backend endpoint URLs and provides two blocking helpers that send a GET or a
 * form-encoded POST and return the response body as a string. Every URL is baseUrl plus a script
 * name, and baseUrl comes from the obrerio.baseUrl system property or a default. Both helpers are
 * static synchronized, so they share the class lock and only one request runs at a time. Because
 * they block until the body is read, they belong off the Android main thread.
 */
package com.obrerio.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClient {

	/**
	 * Read once when the class loads. The final URL fields below are concatenated from it at that
	 * moment, so reassigning baseUrl later does not change them.
	 */
	public static String baseUrl = System.getProperty("obrerio.baseUrl",
			"https://backend.example/app/backend/");
	public static final String feedUrl = baseUrl + "GetFeed_v3.php";
	public static final String feedFromHiveUrl = baseUrl
			+ "GetFeedFromHive_v1.php";
	public static final String placeDetailUrl = baseUrl + "GettingPlaceDetail.php";
	public static final String placeBuzzesUrl = baseUrl
			+ "GetPlaceBuzzes_v22.php";
	public static final String placeBuzzesFromHiveUrl = baseUrl
			+ "GetPlaceBuzzFromHive.php";
	public static final String updatePlaceRatingUrl = baseUrl
			+ "UpdatePlaceRating.php";
	public static final String buzzCommentUrl = baseUrl + "GetBuzzComment.php";
	public static final String updateBuzzLikeUrl = baseUrl
			+ "UpdateBuzzLike.php";
	public static final String updateBuzzSpamUrl = baseUrl
			+ "UpdateBuzzSpam.php";
	public static final String addCommentUrl = baseUrl + "AddCommentOnBuzz.php";
	public static final String tagListUrl = baseUrl + "GetTagList.php";
	public static final String feedByTagUrl = baseUrl + "GetFeedByTag_v1.php";
	public static final String feedFromHiveByTagUrl = baseUrl + "GetFeedFromHiveByTag_v1.php";
	public static final String searchFeedUrl = baseUrl + "SearchFeed_v2.php";
	public static final String userBuzzUrl = baseUrl + "GetUserBuzz_v10.php";
	public static final String userConnectionUrl = baseUrl
			+ "GetUserConnection_v1.php";
	public static final String userTagUrl = baseUrl + "GetUserTag.php";
	public static final String updateUserFollowerUrl = baseUrl
			+ "UpdateuserFollower.php";
	public static final String userBioUrl = baseUrl + "GetUserBio.php";
	public static final String followerCountUrl = baseUrl
			+ "FollowerCount.php";
	public static final String eventListUrl = baseUrl + "GetEventList_v1.php";
	public static final String calendarEventsUrl = baseUrl
			+ "GettingAllCalendarEvent.php";
	public static final String addPlaceUrl = baseUrl + "AddingNewPlace.php";
	public static final String buzzDetailUrl = baseUrl + "GetBuzzDetail_V1.php";
	public static final String deleteBuzzUrl = baseUrl + "DeleteBuzz.php";
	public static final String likerListUrl = baseUrl + "GetLikerList.php";
	public static final String loginUrl = baseUrl + "Login.php";
	public static final String socialRegisterUrl = baseUrl + "SocialRegister.php";
	public static final String registerUrl = baseUrl + "Register.php";
	public static final String addBuzzUrl = baseUrl + "AddBuzz_v2.php";
	
	//Added for add new buzz
	public static final String buzzCategoryUrl = baseUrl + "GetBuzzCategory.php";
	public static final String eventCategoryUrl = baseUrl + "GetEventCategory.php";
	/**
	 * Resolves to the same script as tagListUrl.
	 */
	public static final String allTagListUrl = baseUrl + "GetTagList.php";
	public static final String placeSuggestionUrl = baseUrl + "GetPlaceSuggestion.php";
	
	public static final String updateUserProfileUrl = baseUrl + "UpdateUserProfile.php";
	public static final String userDetailUrl = baseUrl + "GetUserDetail_v22.php";
	public static final String buzzDetailWithUserUrl = baseUrl + "GetBuzzDetailWithuserId_v22.php";
	public static final String notifierDetailUrl = baseUrl + "GetNotifierDetail_v1.php";
	public static final String versionUpdateUrl = baseUrl + "VersionUpdate.php";
	public static final String eventByIdUrl = baseUrl + "GetEventById.php";
	public static final String recommendationsUrl = baseUrl + "GetRecommendations.php";
	public static final String userSearchUrl = baseUrl + "GetUserBySearchparameter.php";
	

	public static synchronized String httpGet(
			String url) {
		String result = "";

		HttpClient client = new DefaultHttpClient();

		// A "?" is appended to whatever URL is passed; for example, .../GetTagList.php becomes
		// .../GetTagList.php?.
		HttpGet request = new HttpGet(url + "?");

		// use HttpClient to execute GET
		HttpResponse response;
		InputStream inputStream = null;
		// Any failure here is only logged. inputStream then stays null, the read below throws and
		// is caught, and the method returns an empty string.
		try {
			response = client.execute(request);
			HttpEntity entity = response.getEntity();

			// get response content
			inputStream = entity.getContent();
		} catch (Exception e) {
			Log.d("Exception occurred", "Error: " + e.getMessage());
		}
		try {
			// The body is decoded as ISO-8859-1 with an 8-character buffer. Each line gets a
			// newline appended, so a body with lines a and b comes back as a, newline, b, newline.
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "iso-8859-1"), 8);
			StringBuilder sBuilder = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				sBuilder.append(line + "\n");
			}
			// The status code is not checked, so an error page's body is returned like any other.
			inputStream.close();
			result = sBuilder.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error: " + e.toString());
		}
		return result;
	}

	public static synchronized String httpPost(
			List<NameValuePair> params, String url) {
		String result = "";
		InputStream inputStream = null;
		try {
			// create connection
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			// The parameters are sent URL-encoded in the request body.
			httpPost.setEntity(new UrlEncodedFormEntity(params));

			// send data to the server
			HttpResponse response = client.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			inputStream = httpEntity.getContent();
			// Logged as soon as a response arrives, whatever its status code.
			Log.e("Data sent to server", "Success");
		} catch (Exception e) {

			Log.e("Data to server not sent", "Error: " + e.toString());
		}
		// Same reading and failure handling as httpGet: an empty string is returned when sending
		// or reading fails.
		try {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "iso-8859-1"), 8);
			StringBuilder sBuilder = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				sBuilder.append(line + "\n");
			}
			inputStream.close();
			result = sBuilder.toString();
			// Logs the full response body.
			Log.d("Response received", "Buzzes: " + sBuilder.toString());
		} catch (Exception e) {
			Log.e("Response Error", "Error: " + e.toString());
		}
		return result;
	}
}
