/*
 * Feeds a list of strings to an Android list view, one row per string, inflating
 * R.layout.text_line and putting the string into tv_text_line. Callers fill the list with add and
 * clear, and because neither method calls notifyDataSetChanged, the view shows the new contents
 * only after the caller notifies the adapter.
 */
package com.lorsarex.android.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsarex.android.R;

import java.util.ArrayList;
import java.util.List;

public class TextLineAdapter extends BaseAdapter
{
    Context context;
    List<String> items; // item模型层集合

    public TextLineAdapter(Context context)
    { // 适配器的构造函数，传入上下文
        this.context = context;
        items = new ArrayList<String>();
    }

    public String getText(int position)
    { // 获取指定位置的item
        return items.get(position);
    }

    public void clear()
    { // 清空item
        items.clear();
    }

    public void add(String text)
    { // 增加单个item
        items.add(text);
    }

    @Override
    public int getCount()
    { // 适配器要显示的总个数
        return items.size();
    }

    @Override
    public Object getItem(int position)
    { // 适配器显示第i个数据
        return getText(position);
    }

    @Override
    public long getItemId(int position)
    { // 适配器第i个数据的Id
        // Uses the position itself as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        { // item布局实例化成对象
            // A recycled row passed in as convertView skips this inflation; with a null parent,
            // the row root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.text_line, null);
        }

        // 获取item布局的当前position需显示的模型层
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text_line);
        tvText.setText(getText(position));

        return convertView;
    }
}
