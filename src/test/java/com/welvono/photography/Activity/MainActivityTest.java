/*
 * Robolectric tests of the app's start flow and three-tab main screen: splash to MainActivity, tab
 * switching with title, header and colour checks, paging and refresh of the photo-combo list, a
 * like on the script list that survives a tab switch, and the logged-out My tab. The rows, row and
 * pull helpers are package-visible and are reused by KaKaDetailsActivityTest. pull calls the
 * list's refresh listener directly instead of simulating a gesture. Records are changed on
 * `server` through HttpHelper before a pull, so the refreshed list must show the change.
 */
package com.welvono.photography.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welvono.photography.Activity.Fragment.KaKaBirdFragment;
import com.welvono.photography.Activity.Fragment.MyFragment;
import com.welvono.photography.Activity.Fragment.WeiJuFragment;
import com.welvono.photography.AppTestBase;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Every list tab uses this same id, so this returns whichever list the current fragment shows.
     * It can be null while a tab is being swapped.
     */
    static LinearLayout rows(Activity a) {
        return a.findViewById(R.id.common_pull_refresh_scrollview_root);
    }

    static String row(Activity a, int i, int id) {
        // Throws NullPointerException if row i has no view with that id, which is why callers wait
        // for the row contents first.
        return ((TextView) rows(a).getChildAt(i).findViewById(id)).getText().toString();
    }

    /** Calls the list's pull listener as PullToRefreshScrollView does when pulled. */
    @SuppressWarnings("unchecked")
    static void pull(Activity a, boolean down) throws Exception {
        // Reads the private field mOnRefreshListener2 of PullToRefreshBase by reflection. down
        // true calls onPullDownToRefresh (reload), and false calls onPullUpToRefresh (next page).
        // A renamed field makes getDeclaredField throw, and pull passes that on. A listener that
        // was never set gives a NullPointerException.
        PullToRefreshBase<ScrollView> v = a.findViewById(R.id.common_pull_refresh_scrollview);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ScrollView> l = (PullToRefreshBase.OnRefreshListener2<ScrollView>) f.get(v);
        if (down) l.onPullDownToRefresh(v); else l.onPullUpToRefresh(v);
    }

    @Test
    public void startShowsSplashThenMainScreenOnFirstTab() {
        Activity boot = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        // The one-element array lets the lambda store the captured intent. The intent is read from
        // the application shadow because the splash starts MainActivity through the application.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash must finish itself after starting the main screen.
        await(boot::isFinishing);
        // MainActivity is built from the exact intent the splash sent, so any extras it set are
        // included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals(main.getString(R.string.main_tab_kaka_bird_title), text(main, R.id.public_header_title_text_view));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof KaKaBirdFragment);
    }

    @Test
    public void tabsSwapFragmentTitleAndColours() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        Class<?>[] fragments = {KaKaBirdFragment.class, WeiJuFragment.class, MyFragment.class};
        int[] titles = {R.string.main_tab_kaka_bird_title, R.string.main_tab_weiju_title, R.string.main_tab_my_title};
        // the shown tab tapped again keeps its list, and every tab then shows its own
        for (int i : new int[] {0, 1, 1, 2, 2, 0}) {
            tabs.getChildAt(i).performClick();
            // Tab 0 lists combo rows and tab 1 lists script rows. Tab 2 has no list and is awaited
            // by its user-name view instead.
            int rowId = i == 0 ? R.id.kaka_bird_list_row_combo_title_id : R.id.weiju_list_row_title_id;
            await(() -> i == 2 ? main.findViewById(R.id.my_user_name_id) != null
                    : rows(main) != null && rows(main).getChildCount() > 0 && rows(main).getChildAt(0).findViewById(rowId) != null);
            assertEquals(main.getString(titles[i]), text(main, R.id.public_header_title_text_view));
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_frame)));
            // The city selector shows only on the first tab.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.public_header_city).getVisibility());
            for (int j = 0; j < 3; j++) {
                ViewGroup tab = (ViewGroup) tabs.getChildAt(j);
                // Exactly the tapped tab is selected. Its label, child 1 of the tab, uses the
                // selected colour and every other label uses the default colour.
                assertEquals(j == i, tab.isSelected());
                assertEquals(main.getResources().getColor(j == i ? R.color.main_tab_text_selected_color
                        : R.color.main_tab_text_default_color), ((TextView) tab.getChildAt(1)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void photoCombosListRefreshesAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> rows(main).getChildCount() == 10);
        // The first page has 10 rows, and pulling up appends 2 more for 12.
        pull(main, false);
        await(() -> rows(main).getChildCount() == 12);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            names.add(row(main, i, R.id.kaka_bird_list_row_combo_title_id) + " " + row(main, i, R.id.kaka_bird_list_row_combo_price_id));
        }
        // A set of 12 distinct title and price pairs proves the second page repeated nothing from
        // the first.
        assertEquals(12, names.size());
        assertTrue(names.contains("城市街拍 299"));

        HttpHelper.getHttpResponseAsStringUsingPUT(server.baseUrl() + "/1.1/classes/kaka_combo/combo_02", "{\"name\":\"城市夜拍\"}");
        // After renaming combo_02, a pull down brings the list from 12 back to 10 rows. The
        // refresh therefore replaces the rows instead of appending, and its first row shows the
        // new name.
        pull(main, true);
        await(() -> rows(main).getChildCount() == 10);
        assertEquals("城市夜拍", row(main, 0, R.id.kaka_bird_list_row_combo_title_id));
    }

    @Test
    public void scriptCombosListShowsDescriptions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        await(() -> rows(main).getChildCount() == 3);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            rows.add(row(main, i, R.id.weiju_list_row_title_id) + ":" + row(main, i, R.id.weiju_list_row_description_id));
        }
        assertTrue(rows.contains("老城故事:在胡同里重温老北京的时光"));
        // a like from the row counts on screen and in the cached list that a reopened tab shows
        int zan = Integer.parseInt(row(main, 0, R.id.weiju_list_row_zan_number_id));
        rows(main).getChildAt(0).findViewById(R.id.weiju_list_row_zan_checkbox_id).performClick();
        await(() -> row(main, 0, R.id.weiju_list_row_zan_number_id).equals(String.valueOf(zan + 1)));
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0).performClick();
        await(() -> rows(main).getChildCount() == 10);
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // The second condition keeps row() below from hitting a row without a like number view.
        await(() -> rows(main).getChildCount() == 3 && rows(main).getChildAt(0).findViewById(R.id.weiju_list_row_zan_number_id) != null);
        assertEquals(String.valueOf(zan + 1), row(main, 0, R.id.weiju_list_row_zan_number_id));
    }

    @Test
    public void myTabLoggedOutAsksToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        await(() -> main.findViewById(R.id.my_user_name_id) != null);
        assertEquals("未登录，点击头像登录", text(main, R.id.my_user_name_id));
        assertEquals(View.GONE, main.findViewById(R.id.my_logout_button_id).getVisibility());
        click(main, R.id.my_user_icon_id);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent from the later click.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.my_system_msg_button_id);
        // The system-message screen is asked for the "public" message type.
        assertEquals("public", shadowOf(main).getNextStartedActivity().getStringExtra("msg_type_key"));
    }
}
