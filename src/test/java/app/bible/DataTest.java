/*
 * Robolectric tests of the proverb database and of the language-based locale. The first test
 * builds AppWidgetConfigure once so the data is loaded, then checks through ProverbDao that each
 * of the 31 tags selects only verses of the chapter one above it. The second test stores a
 * language under PREF_PREFS and reads a string through a newly created config screen.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tc.engsoft.bibleproverbs.AppWidgetConfigure;
import tc.engsoft.bibleproverbs.AppWidgetConfigure_4x4;
import tc.engsoft.bibleproverbs.R;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    // The helper caches one connection for the process; each test has a new app and database file.
    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void eachTagFindsItsOwnRowsOnly() {
        // Creating this screen loads the proverb data into the database the DAO reads.
        Robolectric.buildActivity(AppWidgetConfigure.class).create();
        ProverbDao dao = new ProverbDao(RuntimeEnvironment.getApplication());

        // 31 categories, tags 0 to 30, one for each chapter.
        assertEquals(31, dao.findCategories("tag").size());
        for (int tag = 0; tag <= 30; tag++) {
            List<Proverb> rows = dao.findByTag("data", String.valueOf(tag));
            assertFalse("tag " + tag, rows.isEmpty());
            // Tag 1 is chapter 2: "<1>" must not match "<10>" to "<19>".
            for (Proverb row : rows) {
                // The trailing colon in the prefix check keeps chapter 2 apart from chapters 20 to
                // 29.
                assertTrue(row.getReference(), row.getReference().startsWith("Proverbs " + (tag + 1) + ":"));
            }
        }
        Proverb first = dao.findById("data", 1);
        assertEquals("Proverbs 1:1", first.getReference());
        // In row 1 the subject and the summary hold the same text, and the keywords hold the
        // reference in CJK script.
        assertEquals(first.getSubject(), first.getSummary());
        assertEquals("箴言 1:1", first.getKeywords());
    }

    @Test
    public void theChosenLanguageSetsTheScreensLocale() {
        // Three languages, each giving a different form of the same string.
        assertEquals("處理中…", processingText("zh"));
        assertEquals("处理中…", processingText("zh_CN"));
        assertEquals("Processing…", processingText("en_niv"));
    }

    private static String processingText(String language) {
        // commit() writes before the activity is created, so the screen reads the new language.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE)
                .edit().putString("language_key", language).commit();
        // Only create() runs; the string comes from the activity's own resources, which carry its
        // locale.
        Activity activity = Robolectric.buildActivity(AppWidgetConfigure_4x4.class).create().get();
        return activity.getString(R.string.processing);
    }
}
