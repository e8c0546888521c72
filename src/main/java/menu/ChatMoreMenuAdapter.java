package menu;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.prinoro.mall.R;

import java.util.List;

/**
 * Rows of the chat room's "more" popup, one text line per menu item.
 */
public class ChatMoreMenuAdapter extends ArrayAdapter<String> {

    public ChatMoreMenuAdapter(Context context, List<String> items) {
        super(context, R.layout.item_chat_more_menu, items);
    }
}
