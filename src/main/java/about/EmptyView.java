package about;

import app.drawrecord.BlankView;

/**
 * 空页面的视图，与 BlankView 相同
 */
public interface EmptyView extends BlankView {
}
