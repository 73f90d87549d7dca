/*
 * Registration form for one event, whose name comes from the "name" argument. On submit, the four
 * text fields plus that name are packed into a JSON object, URL-encoded and sent as the json query
 * parameter of a GET request. An AsyncTask hides the button and shows a progress bar, stores the
 * body in jsonResponse only on HTTP 200, then reports success and clears the fields, or reports
 * failure and brings the button back. Without a connection only a toast appears.
 */
package com.mirilio.fragmnt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.cultaway.Connect;
import com.mirilio.sunnywayn.R;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends SherlockFragment {
	
	
	TextView eventName,success;
	/**
	 * The event name from the arguments; it is shown in eventName and sent as the "event" value.
	 */
	String name;
	Button submit;
	EditText nameField,collegeField,phoneField,emailField;
	HttpResponse resp;
	/**
	 * Written on the background thread and read in onPostExecute, where non-null counts as a
	 * successful registration.
	 */
	String jsonResponse;
	ProgressBar progress;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register, container, false);
		
		name = getArguments().getString("name");
		
		
		return rootView;
	}
	
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		eventName = (TextView) view.findViewById(R.id.textView5);
		success = (TextView) view.findViewById(R.id.textView1);
		submit=(Button) view.findViewById(R.id.button1);
		nameField = (EditText) view.findViewById(R.id.editText1);
		collegeField = (EditText) view.findViewById(R.id.editText2);
		phoneField = (EditText) view.findViewById(R.id.editText3);
		emailField = (EditText) view.findViewById(R.id.editText4);
		progress=(ProgressBar) view.findViewById(R.id.progressBar1);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Declared final so the anonymous task below can use it; each click gets its own
				// client.
				final DefaultHttpClient http=new DefaultHttpClient();
				JSONObject json = new JSONObject();
				try {
					// These keys are what the server receives: name, college, phone, emailid and
					// event.
					json.put("name", nameField.getText().toString());
					json.put("college", collegeField.getText().toString());
					json.put("phone", phoneField.getText().toString());
					json.put("emailid", emailField.getText().toString());
					json.put("event", name);
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// the form data is sent as a URL-encoded JSON query parameter
				String encoded = URLEncoder.encode(json.toString());
				
				// For example, {"name":"A B"} is encoded as %7B%22name%22%3A%22A+B%22%7D, with
				// braces, quotes and the colon percent-escaped and the space turned into a plus.
				final HttpGet get = new HttpGet("http://festival.example/php/form.php?json="+encoded);
				
				if (Connect.isinternet(getActivity())) {
					new AsyncTask<Object, Object, Object>(){
						
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							// Hiding the button blocks a second submit while this request is in
							// flight; only the failure branch shows it again.
							submit.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						protected void onPostExecute(Object result) {
							super.onPostExecute(result);
							// The host activity is gone once the fragment is detached.
							if (getActivity() == null) {
								return;
							}
							if (jsonResponse!=null) {
								
								Toast.makeText(getActivity(), "Successfully Registered", Toast.LENGTH_SHORT).show();
								progress.setVisibility(View.GONE);
								// On success the button stays hidden, so the form can be sent once
								// per view.
								success.setText("Successfully Registered");
								nameField.setText("");
								collegeField.setText("");
								phoneField.setText("");
								emailField.setText("");
							} else {
								// the request failed: the form can be sent again
								Toast.makeText(getActivity(), "Registration Failed", Toast.LENGTH_SHORT).show();
								progress.setVisibility(View.GONE);
								submit.setVisibility(View.VISIBLE);
							}
						}
						@Override
						protected Object doInBackground(Object... params) {
							
							try {
								resp = http.execute(get);
								// an error page is no registration
								if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
									jsonResponse = EntityUtils.toString(resp.getEntity());
								}
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}
						
					}.execute(null,null,null);
					
					
					
				}else{
					// No request is made in this case and the button stays visible.
					Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_SHORT).show();

				}
				
			}
		});
		
		
		
		// The event title is set once, after the listener is attached.
		eventName.setText(name);
		
		
		
	}

	
	
	
}
