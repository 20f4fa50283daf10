/*
 * Binds one day's menu to a row: three named dishes with their content, the date, and a weekday
 * badge chosen from the week number.
 */
package com.valdadex.cn.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.cn.R;
import com.valdadex.cn.entity.Recipe;

import java.util.List;

public class RecipeAdapter extends BaseQuickAdapter {

    public RecipeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    protected void bindRecipe(BaseViewHolder helper, Recipe.DataBean item) {

        // Every value is trimmed before display, so each of these getters must return a non-null
        // string.
        helper.setText(R.id.tv_first_name, item.getFirstname().trim())
                .setText(R.id.tv_first_recipe, item.getFirstcontent().trim())
                .setText(R.id.tv_second_name, item.getSencondname().trim())
                .setText(R.id.tv_second_recipe, item.getSencondcontent().trim())
                .setText(R.id.tv_third_name, item.getThirdname().trim())
                .setText(R.id.tv_third_recipe, item.getThirdcontent().trim())
                .setText(R.id.tv_date, item.getDaytime().trim());

        TextView textView = helper.getView(R.id.tv_day);

        // Weeks 1 to 7 map to the labels 一 through 日, each with its matching background; for
        // example, 3 gives 三 with ic_icon_san. Any other value leaves the badge's previous text
        // and background on a recycled row.
        int week = item.getWeek();
        if (week == 1) {
            helper.setText(R.id.tv_day, "一");
            // Each branch sets both the text and the background, so the two always change
            // together.
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_yi));
        } else if (week == 2) {
            helper.setText(R.id.tv_day, "二");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_er));
        } else if (week == 3) {
            helper.setText(R.id.tv_day, "三");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_san));
        } else if (week == 4) {
            helper.setText(R.id.tv_day, "四");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_si));
        } else if (week == 5) {
            helper.setText(R.id.tv_day, "五");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_wu));
        } else if (week == 6) {
            helper.setText(R.id.tv_day, "六");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_liu));
        } else if (week == 7) {
            helper.setText(R.id.tv_day, "日");
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_ri));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter type leaves this cast to run time, so items must be Recipe.DataBean.
        bindRecipe(helper, (Recipe.DataBean) item);
    }
}
