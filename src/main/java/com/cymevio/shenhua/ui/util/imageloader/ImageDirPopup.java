/*
 * Shows a list of image folders in a popup, one row per DownloadInfo with its name, a cover image
 * and a picture count, and reports the tapped folder to an OnDirSelectListener. initViews builds
 * the list adapter over the inherited items, and loadData attaches the click handler to the
 * ListView that initViews found, so initViews has to run before loadData. The listener and the
 * current path arrive later through setDirListener.
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.download.DownloadInfo;
import com.cymevio.shenhua.ui.util.utils.BasePopupWindow;
import com.cymevio.shenhua.ui.util.utils.CommonViewHolder;
import com.cymevio.shenhua.ui.util.utils.ImageLoader;
import com.cymevio.shenhua.ui.util.utils.SimpleListAdapter;

import java.util.List;

/**
 * 加载图片目录列表PopupWindow
 *
 */
@SuppressWarnings("unused")
public class ImageDirPopup extends BasePopupWindow<DownloadInfo> {

    private OnDirSelectListener listener;

    @SuppressWarnings("deprecation")
    public ImageDirPopup(int width, int height, List<DownloadInfo> list,
                         View view, ImageLoader imageloader) {
        super(view, width, height, true, list, imageloader);
    }

    public interface OnDirSelectListener {
        void onFolderSelected(DownloadInfo folder);
    }

    /**
     * Replaces any earlier listener; until this is called, item taps do nothing.
     */
    public void setDirListener(OnDirSelectListener listener, String path) {
        this.listener = listener;
        currentPath = path;
    }

    /**
     * 对应不同文件夹的Popup Item
     */
    private SimpleListAdapter<DownloadInfo> dirAdapter;
    public String currentPath;

    private ListView dirList;

    /**
     * Popup Item 布局
     */

    public RelativeLayout dirItemLayout;

    @Override
    public void initViews() {
        dirList = (ListView) findView(R.id.id_list_dir);

        dirAdapter = new SimpleListAdapter<DownloadInfo>(context, items,
                R.layout.list_dir_item, imageLoader) {

            @Override
            public void bindViewHolder(CommonViewHolder holder, DownloadInfo data, ImageLoader imageLoader) {
                holder.setText(R.id.id_dir_item_name, data.getFileName());
                holder.loadImage(R.id.id_dir_item_image, data.getTitle());
                // Appends the count suffix to the size, so a folder of 12 images shows 12张.
                holder.setText(R.id.id_dir_item_count, data.getSize() + "张");
                // Each bind overwrites this field, so it ends up holding the layout of the last
                // row bound, not of any chosen row.
                dirItemLayout = (RelativeLayout) holder.findViewById(R.id.id_dir_item_lLay);
            }
        };

        dirList.setAdapter(dirAdapter);
    }

    /**
     * 设置点击Item所需要触发的事件 更换相应的背景颜色
     */
    @Override
    public void loadData() {
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (listener != null) {
                    // The position indexes items directly, the same list the adapter was built on;
                    // the refresh afterwards rebinds the visible rows.
                    listener.onFolderSelected(items.get(position));
                    // 处理背影颜色
                    dirAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void applyOptions(Object... data) {

    }
}
