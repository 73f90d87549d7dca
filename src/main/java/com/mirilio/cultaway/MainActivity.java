/*
 * Puts the action bar in list navigation mode with the sections array as its spinner, and swaps
 * the fragment in content_frame each time an entry is picked. The indeterminate progress feature
 * has to be requested before setContentView, which is why that call comes first.
 */
package com.mirilio.cultaway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.mirilio.fragmnt.FragmentTab3;
import com.mirilio.fragmnt.Proshow;
import com.mirilio.fragmnt.Register;
import com.mirilio.fragmnt.aboutfragment;
import com.mirilio.fragmnt.albumfragment;
import com.mirilio.fragmnt.movielistfragment;
import com.mirilio.fragmnt.newsfragment;
import com.mirilio.fragmnt.poweredfragment;
import com.mirilio.fragmnt.videofragment;
import com.mirilio.sunnywayn.R;

/**
 * The main screen: the action bar's list picks the section that fills the content frame.
 */
public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.OnNavigationListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the sections switch it while they load
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);

		ActionBar bar = getSupportActionBar();
		ArrayAdapter<CharSequence> sections = ArrayAdapter.createFromResource(
				bar.getThemedContext(), R.array.sections,
				R.layout.sherlock_spinner_item);
		sections.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		bar.setDisplayShowTitleEnabled(false);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		bar.setListNavigationCallbacks(sections, this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		Fragment fragment;
		// Positions follow the order of the sections array; position 0 and any position not listed
		// fall to the default, newsfragment. For example entry 2 shows albumfragment, and entry 6
		// shows a Register whose name argument is the app's name.
		switch (itemPosition) {
		case 1:
			fragment = new movielistfragment();
			break;
		case 2:
			fragment = new albumfragment();
			break;
		case 3:
			fragment = new videofragment();
			break;
		case 4:
			fragment = new FragmentTab3();
			break;
		case 5:
			fragment = new Proshow();
			break;
		case 6:
			fragment = new Register();
			Bundle args = new Bundle();
			// the event registered for
			args.putString("name", getString(R.string.app_name));
			fragment.setArguments(args);
			break;
		case 7:
			fragment = new aboutfragment();
			break;
		case 8:
			fragment = new poweredfragment();
			break;
		default:
			fragment = new newsfragment();
		}
		// replace drops the section shown before, and the transaction is not added to the back
		// stack, so each pick discards the previous fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		return true;
	}
}
