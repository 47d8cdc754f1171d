/*
 * Lays out a list of Student beans two per row, so row n shows the students at indexes 2n and
 * 2n+1. The second cell is hidden when that index is past the end. A student whose id is "0" is
 * drawn as an add placeholder with no name. Other students get their name, a picture chosen by
 * gender and a click listener. A click reports the student's index in the full list through the
 * GetStudentListenter given to the constructor. setresutData replaces the list without notifying
 * the view.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetFamilySchoolData.Student;

import java.util.List;

public class StudenetGridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mcontext;
	private List<Student> mstudent;
	GetStudentListenter mgsl;

	public StudenetGridviewAdapter(Context mcontext, List<Student> mstudent,
			GetStudentListenter mgsl) {
		this.mgsl = mgsl;
		this.mcontext = mcontext;
		this.mstudent = mstudent;
		inflater = LayoutInflater.from(mcontext);
	}

	// Each row shows two students side by side.
	@Override
	public int getCount() {
		// Rounds up, so 5 students give (5+1)/2 = 3 rows and 4 give 2.
		return (mstudent.size() + 1) / 2;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns a sublist view of the row's one or two students; with 5 students, row 2 is
		// subList(4, 5).
		return mstudent.subList(arg0 * 2, Math.min(arg0 * 2 + 2, mstudent.size()));
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View childview, ViewGroup parent) {
		System.out.println("position=" + position);
		StudenetGridviewViewHolder holder;
		if (childview == null) {
			holder = new StudenetGridviewViewHolder();
			childview = inflater.inflate(R.layout.student_gridview_show, null);
			holder.img_head_one = (ImageView) childview
					.findViewById(R.id.studenet_id_one);
			holder.tv_one_name = (TextView) childview
					.findViewById(R.id.studenet_name_one);
			holder.img_head_two = (ImageView) childview
					.findViewById(R.id.studenet_id_two);
			holder.tv_two_name = (TextView) childview
					.findViewById(R.id.studenet_name_two);
			holder.secondLayout = (LinearLayout) childview
					.findViewById(R.id.studenet_id_twolayout);
			childview.setTag(holder);
		} else {
			holder = (StudenetGridviewViewHolder) childview.getTag();
		}
		// getCount rounds up, so index position*2 always lies inside the list for every row it
		// reports.
		final Student student = mstudent.get(position * 2);
		if (student != null) {
			// getId must not be null; "0" marks the add placeholder.
			if (student.getId().equals("0")) {
				holder.tv_one_name.setText("");
				holder.img_head_one
						.setBackgroundResource(R.drawable.view_add_study);
				holder.img_head_one.setClickable(false);
			} else {
				holder.tv_one_name.setText(student.getName());
				// Gender "0" means girl and "1" means boy. Any other value, or none, leaves the
				// recycled background in place.
				if ("0".equals(student.getGender())) {
					holder.img_head_one
							.setBackgroundResource(R.drawable.view_students_girl);
				} else if ("1".equals(student.getGender())) {
					holder.img_head_one
							.setBackgroundResource(R.drawable.view_students_boy);
				}

				// setOnClickListener also makes the view clickable again after a recycled
				// placeholder turned clicking off.
				holder.img_head_one.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if ("0".equals(student.getGender())) {
							arg0.setBackgroundResource(R.drawable.view_students_girl);
						} else if ("1".equals(student.getGender())) {
							arg0.setBackgroundResource(R.drawable.view_students_boy);
						}
						// Reports the index in the full list, not the row: the first cell of row 1
						// reports 2.
						mgsl.getStudentValue(position * 2);
					}
				});
			}
		}

		// With 5 students, row 2 checks 5 >= 5 and hides the second cell. Visibility is set in
		// both branches because rows are recycled.
		if (position * 2 + 1 >= mstudent.size()) {
			holder.secondLayout.setVisibility(View.GONE);
		} else {
			holder.secondLayout.setVisibility(View.VISIBLE);
			final Student student1 = mstudent.get(position * 2 + 1);
			if (student1 != null) {
				if (student1.getId().equals("0")) {
					holder.tv_two_name.setText("");
					holder.img_head_two
							.setBackgroundResource(R.drawable.view_add_study);
					holder.img_head_two.setClickable(false);
				} else {
					holder.tv_two_name.setText(student1.getName());
					// This cell checks for null before comparing, which gives the same result as
					// the constant-first equals used for the first cell.
					if (student1.getGender() != null) {
						if (student1.getGender().equals("0")) {
							holder.img_head_two
									.setBackgroundResource(R.drawable.view_students_girl);
						} else if (student1.getGender().equals("1")) {
							holder.img_head_two
									.setBackgroundResource(R.drawable.view_students_boy);
						}
					}
					holder.img_head_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if ("0".equals(student1.getGender())) {
								arg0.setBackgroundResource(R.drawable.view_students_girl);
							} else if ("1".equals(student1.getGender())) {
								arg0.setBackgroundResource(R.drawable.view_students_boy);
							}
							// Reports 2n+1, for example 3 for row 1.
							mgsl.getStudentValue(position * 2 + 1);
						}
					});
				}

			}
		}
		return childview;
	}

	public void setresutData(List<Student> mstudent) {

		this.mstudent = mstudent;
	}

	public interface GetStudentListenter {
		public void getStudentValue(int position);
	}
}
