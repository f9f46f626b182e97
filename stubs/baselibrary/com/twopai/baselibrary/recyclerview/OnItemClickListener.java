// Stand-in for OnItemClickListener of com.twopai.baselibrary, which no registry serves: the row-click
// callback the app's adapters take.
package com.twopai.baselibrary.recyclerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
