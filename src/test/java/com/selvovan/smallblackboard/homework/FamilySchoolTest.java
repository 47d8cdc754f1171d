package com.selvovan.smallblackboard.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.FamilySchoolActivity;

import org.junit.Test;

public class FamilySchoolTest extends AppTestBase {

	private static int picture(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void onlineClassShowsTeachersAndStudentsTwoToARow() {
		FamilySchoolActivity cls = (FamilySchoolActivity) tile(home("13800000005", "51"), "网上班级");
		GridView students = cls.findViewById(R.id.student_gridview);
		waitFor(() -> students.getAdapter() != null);
		GridView teachers = cls.findViewById(R.id.teacher_gridview);
		assertEquals("李敏 赵强", teachers.getItemAtPosition(0) + " " + teachers.getItemAtPosition(1));
		assertEquals(1, students.getCount());
		View row = students.getAdapter().getView(0, null, students);
		assertEquals("张小明 陈小花", text(row, R.id.studenet_name_one) + " " + text(row, R.id.studenet_name_two));
		assertEquals(R.drawable.view_students_boy, picture(row, R.id.studenet_id_one));
		assertEquals(R.drawable.view_students_girl, picture(row, R.id.studenet_id_two));
	}
}
