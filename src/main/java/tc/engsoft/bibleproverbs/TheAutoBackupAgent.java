package tc.engsoft.bibleproverbs;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import app.bible.ProverbDao;

/**
 * Registers no helpers, and backup and restore have empty bodies, so this agent itself stores and
 * restores no data.
 */
public class TheAutoBackupAgent extends BackupAgentHelper {

	@Override
	public void onCreate() {
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
			ParcelFileDescriptor newState) {
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
			ParcelFileDescriptor newState) {
	}
	
	/**
	 * The tables are dropped and DATA_LATEST_VER and the cached text sizes (TEXTSIZE_ keys) removed
	 * from PREF_SETTINGS, so the scripts reload and measuring reruns on the next configuration.
	 */
	@Override
	public void onRestoreFinished() {
		// init database helper
		ProverbDao database = new ProverbDao(getApplicationContext());
		database.execute("DROP TABLE IF EXISTS data");
		database.execute("DROP TABLE IF EXISTS tag");
		
		// get old shared preference
		SharedPreferences settingsPrefs = this.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
		
		// remove the data version and the cached text sizes, keeping the other settings
		SharedPreferences.Editor editor = settingsPrefs.edit().remove("DATA_LATEST_VER");
		for (String key : settingsPrefs.getAll().keySet()) {
			if (key.startsWith("TEXTSIZE_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
