/*
 * Caches the single name TextView of a published-results row for reuse.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

/**
 * 答案的holder
 */
class PublishedResultsListViewHolder {
    TextView name;

}
