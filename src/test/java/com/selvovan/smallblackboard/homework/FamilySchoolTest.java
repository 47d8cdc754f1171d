/*
 * Opens the online-class tile as a parent and checks that the teacher grid lists names and that
 * the student grid packs two students into each row, each with a boy or girl picture. It then
 * builds a StudenetGridviewAdapter directly from student JSON without a gender field. This checks
 * that such rows still render and that the click callback receives the index of the tapped half of
 * the pair.
 */
package com.selvovan.smallblackboard.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.StudenetGridviewAdapter;
import com.selvovan.smallblackboard.net.bean.response.GetFamilySchoolData.Student;
import com.selvovan.smallblackboard.ui.FamilySchoolActivity;

import org.junit.Test;

import java.util.List;

public class FamilySchoolTest extends AppTestBase {

	/**
	 * Reads which drawable resource the view's background was created from, through the
	 * Robolectric shadow, so the picture can be compared by resource id.
	 */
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
		// The student adapter is set only after the class data arrives, so the test waits for it
		// before reading either grid.
		waitFor(() -> students.getAdapter() != null);
		GridView teachers = cls.findViewById(R.id.teacher_gridview);
		assertEquals("李敏 赵强", teachers.getItemAtPosition(0) + " " + teachers.getItemAtPosition(1));
		// Two students fill a single row, so the count is 1, not 2.
		assertEquals(1, students.getCount());
		// Passing a null convertView makes the adapter inflate a new row, which exposes both
		// halves of the pair.
		View row = students.getAdapter().getView(0, null, students);
		assertEquals("张小明 陈小花", text(row, R.id.studenet_name_one) + " " + text(row, R.id.studenet_name_two));
		assertEquals(R.drawable.view_students_boy, picture(row, R.id.studenet_id_one));
		assertEquals(R.drawable.view_students_girl, picture(row, R.id.studenet_id_two));

		// students sent without a gender show, and a tap on the right one is reported
		List<Student> noGender = new Gson().fromJson("[{id:'505',name:'王小雨'},{id:'506',name:'刘小东'}]",
				new TypeToken<List<Student>>() {}.getType());
		// This is a one-element array so that the lambda can write the tapped position while the
		// local variable stays effectively final.
		int[] tapped = { -1 };
		// Gson parses the lenient JSON, with unquoted keys and single quotes, into two Student
		// objects whose gender stays unset.
		View pair = new StudenetGridviewAdapter(cls, noGender, p -> tapped[0] = p).getView(0, null, students);
		assertEquals("王小雨 刘小东", text(pair, R.id.studenet_name_one) + " " + text(pair, R.id.studenet_name_two));
		pair.findViewById(R.id.studenet_id_two).performClick();
		// A tap on the right-hand picture of row 0 reports position 1. The left-hand picture would
		// report 0.
		assertEquals(1, tapped[0]);
	}
}
