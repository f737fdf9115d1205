/*
 * Turns a boolean array into a grid of small square cells, green for true and gray for false,
 * showing which parts are done. The array is held by reference, so the caller can change entries
 * and call notifyDataSetChanged to repaint the grid.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.R;

/**
 * 下载进度方格：每项一个小方块，完成为绿色
 */
public class CheckGridAdapter extends BaseAdapter {

    private final Context context;
    private final boolean[] check;

    public CheckGridAdapter(Context context, boolean[] check) {
        this.context = context;
        this.check = check;
    }

    @Override
    public int getCount() {
        // The count follows the array's length; an empty array gives an empty grid.
        return check.length;
    }

    @Override
    public Object getItem(int position) {
        return check[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view already has its size, so only its background is reset below.
        if (view == null) {
            // Converts 6 dp to pixels; e.g. density 2.0 gives 12 px squares, truncated toward
            // zero.
            int size = (int) (6 * context.getResources().getDisplayMetrics().density);
            view = new View(context);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.setBackgroundResource(check[position] ? R.color.text_green : R.color.text_gray);
        return view;
    }
}
