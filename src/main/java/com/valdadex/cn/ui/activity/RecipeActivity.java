/*
 * Shows the kindergarten's menu for the current Monday-to-Sunday week. onCreate binds the views
 * and sets the title, then computeWeekRange stores the week's first and last dates as yyyy-MM-dd
 * strings in two static fields. loadRecipes then sets up the list and posts that range; this order
 * matters because the request reads those fields. Entries from a good reply are appended to the
 * adapter.
 */
package com.valdadex.cn.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdadex.cn.R;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.adapter.RecipeAdapter;
import com.valdadex.cn.base.BaseActivity;
import com.valdadex.cn.entity.Recipe;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeActivity extends BaseActivity {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private RecipeAdapter adapter;
    private List<Recipe.DataBean> recipes = new ArrayList<>();
    private String spareText1 = "";
    private String spareText2 = "";
    private String spareText3 = "";
    private String spareText4 = "";
    private String spareText5 = "";
    /**
     * Static, so shared by every instance and overwritten each time the screen is created.
     */
    private static String beginDate;
    private static String endDate;

    private static void computeWeekRange(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. A Sunday is first moved to Saturday, so it
        // ends the week before it instead of starting the next one.
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, -1);//如果是周日，则取前一天所在周
        }
        //以周一为第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);


        //First calculate the distance to Monday according to today's time
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        // After that step dayWeek is 2 to 7, so day is 0 to -5. Wednesday (4) gives 2 - 4 = -2,
        // back to Monday; a Sunday, moved to Saturday (7), gives -5, the Monday six days before
        // it.
        int day = calendar.getFirstDayOfWeek() - dayWeek;

        //计算当前日期和本周的星期一相差天数
        calendar.add(Calendar.DATE, day);
        //这样就获得本周星期一日期

        beginDate = format.format(calendar.getTime());
        // Adds six days to the day of month, and the default lenient Calendar carries over, so day
        // 28 of a 30-day month becomes day 4 of the next.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 6);

        //这样就获得本周周日的日期
        endDate = format.format(calendar.getTime());
    }

    /**
     * Asks for one page of up to 100 entries between beginDate and endDate. A JSONException prints
     * the trace and skips the request, though the list is already set up by then.
     */
    private void loadRecipes() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
            recycleView.setLayoutManager(linearLayoutManager);
            recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapter = new RecipeAdapter(R.layout.item_recipe, recipes);
            recycleView.setAdapter(adapter);


            String url = "https://api.campus.example/app/service/kindergarten/cookbook/list";
            JSONObject params = new JSONObject();
            params.put("gartenid",getAccountManager().getLogin().getData().getStudent().getGartenid());
            params.put("begintime",beginDate);
            params.put("endtime",endDate);
            params.put("curpage",1);
            params.put("pagesize",100);
            params.put("sortord","daytime");

            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(params)
                    .headers(AppConstants.TOKEN_HEADER,getAccountManager().getToken())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Recipe fromJson = new Gson().fromJson(response.body(),Recipe.class);
                            // Rows are added only for result 0 with a positive total; otherwise,
                            // and when the request fails, the list stays empty.
                            if(fromJson.getResult()==0 && fromJson.getTotal()>0){
                                adapter.addData(fromJson.getData());
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordinatorlayout);
        ButterKnife.bind(this);

        textView.setText("食谱");
        initToolbar(toolbar, "");

        computeWeekRange(new Date());
        loadRecipes();

    }
}
