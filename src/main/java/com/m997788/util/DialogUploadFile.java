/*
 * Offers a pick list of entries read from the JSON stored under Constant.INDEX_MENU. It uses the
 * same layout and parsing as DialogTips but keeps the title the layout sets. The constructor loads
 * and parses the record, and formatJson fills list and attaches the adapter. A tap passes that
 * row's menu and url to the listener, then dismisses.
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

import com.m997788.screen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUploadFile extends Dialog implements AdapterView.OnItemClickListener {

    OnChooseFileListener onChooseFileListener;
    /**
     * Backing data for the adapter, so row order on screen equals index order here.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Context context;
    private ListView listView;

    public DialogUploadFile(Context context, OnChooseFileListener onChooseFileListener) {
        super(context, R.style.dialog2);
        this.context = context;
        this.onChooseFileListener = onChooseFileListener;
        setContentView(R.layout.dialog_upload_file);
        // An empty record builds no list; a null one would fail at the length check below.
        final String record = AppUtil.getRecord(context, Constant.INDEX_MENU);
        listView = (ListView) findViewById(R.id.duf_listview);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        Resources resource = context.getResources();
        Drawable divider = resource.getDrawable(R.drawable.listview_line);
        listView.setDivider(divider);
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
        // Both keys are read with toString; every row that formatJson builds holds both.
        Map<String, Object> map = list.get(position);
        final String url = map.get("url").toString();
        String menu = map.get("menu").toString();
        onChooseFileListener.setUploadFile(menu, url);
        dismiss();
    }

    /**
     * Rows are built only when ret is "1"; "0" or another value shows nothing. If ret or arr is
     * missing, a JSONException is logged and parsing stops.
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
                    // Numbering starts at 1, so entry i = 0 shows "1、" beside its menu text.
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
            // The error is only logged. If it happened partway through arr, the earlier rows stay
            // in list but never appear, because setAdapter was skipped.
            e.printStackTrace();
        }
    }

    public interface OnChooseFileListener {
        void setUploadFile(String menu, String url);
    }
}
