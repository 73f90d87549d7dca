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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends SherlockFragment {
	
	
	TextView nam,suc;
	String name;
	Button b;
	EditText ed1,ed2,ed3,ed4;
	HttpResponse resp;
	String jsonre;
	ProgressBar bbb;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register, container, false);
		
		name = getArguments().getString("name");
		
		
		return rootView;
	}
	
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		nam = (TextView) view.findViewById(R.id.textView5);
		suc = (TextView) view.findViewById(R.id.textView1);
		b=(Button) view.findViewById(R.id.button1);
		ed1 = (EditText) view.findViewById(R.id.editText1);
		ed2 = (EditText) view.findViewById(R.id.editText2);
		ed3 = (EditText) view.findViewById(R.id.editText3);
		ed4 = (EditText) view.findViewById(R.id.editText4);
		bbb=(ProgressBar) view.findViewById(R.id.progressBar1);
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final DefaultHttpClient http=new DefaultHttpClient();
				JSONObject json = new JSONObject();
				try {
					json.put("name", ed1.getText().toString());
					json.put("college", ed2.getText().toString());
					json.put("phone", ed3.getText().toString());
					json.put("emailid", ed4.getText().toString());
					json.put("event", name);
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// the form data is sent as a URL-encoded JSON query parameter
				String ss = URLEncoder.encode(json.toString());
				
				final HttpGet get = new HttpGet("http://festival.example/php/form.php?json="+ss);
				
				if (Connect.isinternet(getActivity())) {
					new AsyncTask<Object, Object, Object>(){
						
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							b.setVisibility(View.GONE);
							bbb.setVisibility(View.VISIBLE);
						}

						@Override
						protected void onPostExecute(Object result) {
							super.onPostExecute(result);
							// The host activity is gone once the fragment is detached.
							if (getActivity() == null) {
								return;
							}
							if (jsonre!=null) {
								
								Toast.makeText(getActivity(), "Successfully Registered", Toast.LENGTH_SHORT).show();
								bbb.setVisibility(View.GONE);
								suc.setText("Successfully Registered");
								ed1.setText("");
								ed2.setText("");
								ed3.setText("");
								ed4.setText("");
							} else {
								// the request failed: the form can be sent again
								Toast.makeText(getActivity(), "Registration Failed", Toast.LENGTH_SHORT).show();
								bbb.setVisibility(View.GONE);
								b.setVisibility(View.VISIBLE);
							}
						}
						@Override
						protected Object doInBackground(Object... params) {
							
							try {
								resp = http.execute(get);
								// an error page is no registration
								if (resp.getStatusLine().getStatusCode() == 200) {
									jsonre = EntityUtils.toString(resp.getEntity());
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
					Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_SHORT).show();

				}
				
			}
		});
		
		
		
		nam.setText(name);
		
		
		
	}

	
	
	
}
