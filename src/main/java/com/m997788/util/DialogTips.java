/*
 * Builds a tip-list dialog from the JSON stored under Constant.INDEX_TITLE_RIGHT_URL. The
 * constructor reads the record with AppUtil.getRecord, and formatJson turns each array entry into
 * a row map in list and binds list to the ListView. Because list backs the adapter, a tap's
 * position indexes it directly, and the tapped row's menu and url go to the listener. The left
 * button only cancels.
 */
package com.m997788.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.m997788.screen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogTips extends Dialog implements AdapterView.OnItemClickListener {

    OnChooseTipListener onChooseFileListener;
    /**
     * Row maps keyed menu, url and po; formatJson fills it once, during construction.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    private Context context;
    private TextView menu_title;
    private ListView listView;

    public DialogTips(Context context, OnChooseTipListener onChooseFileListener) {
        super(context, R.style.dialog2);
        this.context = context;
        this.onChooseFileListener = onChooseFileListener;
        setContentView(R.layout.dialog_upload_file);
        final String record = AppUtil.getRecord(context, Constant.INDEX_TITLE_RIGHT_URL);
        menu_title = (TextView) findViewById(R.id.duf_tv_title);
        menu_title.setText("业务提示");
        listView = (ListView) findViewById(R.id.duf_listview);
        listView.setOnItemClickListener(this);
        // 0 is a fully transparent color, so the scroll cache draws no solid background behind the
        // rows.
        listView.setCacheColorHint(0);
        Resources resource = context.getResources();
        Drawable divider = resource.getDrawable(R.drawable.listview_line);
        listView.setDivider(divider);
        // record must not be null. An empty string skips parsing and leaves the ListView without
        // an adapter, so the list is empty.
        if (record.length() > 0) {
            formatJson(record);
        }
        Button duf_btn_left = (Button) findViewById(R.id.duf_btn_left);
        duf_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = list.get(position);
        final String url = map.get("url").toString();
        String menu = map.get("menu").toString();
        onChooseFileListener.setUploadFile(menu, url);
        dismiss();
    }

    /**
     * Expects a string ret and an array arr of objects that each hold menu and url. Only ret "1"
     * builds rows; "0" or any other value shows nothing. arr is fetched before ret is checked, so
     * a missing arr throws even when ret is "0".
     */
    private void formatJson(String jsonString) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            String errorcode = jo.getString("ret");
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("arr");
            if ("0".equals(errorcode)) {
            } else if ("1".equals(errorcode)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj_msg = (JSONObject) jsonArray.get(i);
                    String menu = obj_msg.getString("menu");
                    String url = obj_msg.getString("url");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("menu", menu);
                    map.put("url", url);
                    // po is the 1-based position plus an enumeration comma; for example, the third
                    // entry (i = 2) shows "3、".
                    int a = i + 1;
                    map.put("po", a + "、");
                    list.add(map);
                }
                SimpleAdapter listAdapter = new SimpleAdapter(context, list,
                        R.layout.adapter_listview_category,
                        new String[]{"menu", "po"},
                        new int[]{R.id.alc_tv_attr1, R.id.alc_tv_attr0});
                listView.setAdapter(listAdapter);
            }
        } catch (JSONException e) {
            // JSON errors are only logged. Rows added before the error stay in list, but
            // setAdapter is never reached, so the dialog shows an empty list.
            e.printStackTrace();
        }
    }

    public interface OnChooseTipListener {
        void setUploadFile(String menu, String url);
    }

}
