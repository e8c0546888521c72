package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoro.mall.R;

import java.util.List;

/**
 * Rows of the chat room's "more" popup, one text line per menu item.
 */
public class ChatMoreMenuAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;

    public ChatMoreMenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_more_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chat_more_menu_text)).setText(items.get(position));
        return convertView;
    }
}
