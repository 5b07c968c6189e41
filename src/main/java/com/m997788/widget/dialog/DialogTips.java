/*
 * Shows a list dialog built from the JSON stored under the record key "itru", titled 业务提示, and
 * hands the picked entry back to the caller. The constructor sets the shared upload-file layout,
 * wires the list and the back button, then calls formatJson, which fills list and attaches a
 * SimpleAdapter over it. Because the adapter and onItemClick read the same list, a row position is
 * also the index of its map. A tap passes that entry's menu text and url to the
 * OnChooseTipListener and dismisses; the back button cancels without calling the listener.
 */
package com.m997788.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.m997788.screen.R;
import com.m997788.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogTips extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private TextView menu_title;
    /**
     * Rows in display order, each a map with keys menu, url and po; filled once by formatJson and
     * never cleared, so it stays empty when the record is blank or unusable.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    OnChooseTipListener onChooseFileListener;

    public interface OnChooseTipListener {
        void setUploadFile(String title, String url);
    }

    public DialogTips(Context context, OnChooseTipListener onChooseFileListener) {
        super(context, R.style.dialog2);
        this.context = context;
        this.onChooseFileListener = onChooseFileListener;
        setContentView(R.layout.dialog_upload_file);
        final String json = AppUtil.getRecord(context, "itru");
        menu_title = (TextView) this.findViewById(R.id.duf_tv_title);
        menu_title.setText("业务提示");
        listView = (ListView) this.findViewById(R.id.duf_listview);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        listView.setDivider(context.getResources().getDrawable(R.drawable.listview_line));
        // An empty record skips parsing, leaving the list with no adapter and so no rows.
        if (json.length() > 0)
            formatJson(json);
        // 返回
        Button btn_backMain = (Button) this.findViewById(R.id.duf_btn_left);
        btn_backMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTips.this.cancel();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes list directly since the adapter was built from it; menu becomes the
        // title argument.
        Map<String, Object> m = list.get(position);
        String url = m.get("url").toString();
        String title = m.get("menu").toString();
        onChooseFileListener.setUploadFile(title, url);
        this.dismiss();
    }

    private void formatJson(String json) {
        try {
            JSONArray jsonArrayRet = null;
            JSONObject jsonRet = new JSONObject(json);
            String msg = jsonRet.getString("ret");
            // Both ret and arr are read before ret is checked, so a record missing either throws
            // JSONException and ends in the catch with nothing shown.
            jsonArrayRet = new JSONObject(json).getJSONArray("arr");
            // 判断json是否出错
            if (!"0".equals(msg)) {
                // Only ret equal to "1" builds rows; "0" or any other value leaves the list empty.
                if ("1".equals(msg)) {
                    String menu = "";
                    String url = "";
                    for (int i = 0; i < jsonArrayRet.length(); i++) {
                        JSONObject acct = (JSONObject) jsonArrayRet.get(i);
                        menu = acct.getString("menu");
                        url = acct.getString("url");
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("menu", menu);
                        map.put("url", url);
                        // po is the 1-based row label, e.g. the first element (i = 0) gets "1、";
                        // the adapter puts it in alc_tv_attr0 and menu in alc_tv_attr1.
                        map.put("po", (i + 1) + "、");
                        list.add(map);
                    }
                    SimpleAdapter adapter = new SimpleAdapter(this.context, list, R.layout.adapter_listview_category,
                            new String[]{"menu", "po"}, new int[]{R.id.alc_tv_attr1, R.id.alc_tv_attr0});
                    listView.setAdapter(adapter);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
