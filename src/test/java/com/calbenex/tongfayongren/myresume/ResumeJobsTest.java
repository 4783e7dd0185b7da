/*
 * Tests the resume screens of a logged-in normal user under Robolectric. MyResume lists the
 * resumes, CreateResumeActivity is the hub for one resume, and the section screens edit it through
 * picker screens started for a result. Each step builds the started screen from its intent with
 * open or build, drives its views, and hands the result back with onResult using the exact request
 * code. Saved data goes to the phone's tables and is uploaded through MainService's queue. settle
 * waits for that queue to empty before the phone tables or the server are read. stop removes from
 * the server each local resume that has a positive id.
 */
package com.calbenex.tongfayongren.myresume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.db.daoI.EducationExprienceDao;
import com.calbenex.tongfayongren.db.daoI.LanuageSkillDao;
import com.calbenex.tongfayongren.db.daoI.WorkExprienceDao;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.FullResumesEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.ResumeSimpleEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.request.DoGetRequestManager;
import com.calbenex.tongfayongren.request.DoPostRequestManager;
import com.calbenex.tongfayongren.service.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

/**
 * The resume, from the home screen of a logged-in normal user with no resume on
 * stubs/server (王五). Each test starts with an empty phone database; the resumes it creates on the
 * server are deleted at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

	/**
	 * The home screen every test starts from, built in start after the login.
	 */
	private MainActivity home;

	@Before
	public void start() throws Exception {
		Host.start();
		// the region table that MainApplication fills on the first start (the pickers read it)
		Host.waitFor(() -> MainApplication.getInstance().getRegionDao().getAllDataByParentId(0).size() > 0);
		// The login comes after the region wait and before the home screen, so MainActivity starts
		// as the logged-in user.
		Host.login("13800000004", "abc123", 0);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		// resumes() reads the phone's table, so only resumes known on the phone are deleted.
		for (ResumeEntity resume : resumes()) {
			// A resume without a positive id has no server copy to delete.
			if (resume.getId() > 0) {
				RequestParams params = new RequestParams();
				params.put("id", "" + resume.getId());
				new DoGetRequestManager().deleteResume(params);
			}
		}
		// ORMLite keeps its open helper in a static field, so without this the next test would
		// find this test's database
		Host.stop();
	}

	@Test
	public void showsTheResumesAndUploadsOneKeptOnlyOnThePhone() throws Exception {
		createResume("王五");
		// a resume whose upload never got through, with an education row under its local id
		ResumeEntity local = new ResumeEntity(resumes().get(0));
		local.setResumeName("手机上的简历");
		MainApplication.getInstance().getResumeInfoDao().insertForTemp(local);
		EducationExprienceEntity edu = new EducationExprienceEntity();
		edu.setResumeId(local.getId());
		edu.setSchool("四川大学");
		educations().insertForTemp(edu);
		MyResume screen = myResumes();
		// Opening MyResume uploads the phone-only resume, and the wait ends when both rows hold
		// server ids.
		Host.waitFor(() -> resumes().size() == 2 && resumes().get(0).getId() > 0 && resumes().get(1).getId() > 0);
		// Row order is not fixed, so the uploaded copy is found by its name.
		int uploaded = "手机上的简历".equals(resumes().get(0).getResumeName()) ? resumes().get(0).getId() : resumes().get(1).getId();
		// The education row has moved to the new server id, and none is left under the local id.
		assertEquals("四川大学", educations().getAllDataByResumeId(uploaded).get(0).getSchool());
		assertEquals(0, educations().getAllDataByResumeId(local.getId()).size());
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
		((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		// Clicking the first page opens the hub for that resume.
		CreateResumeActivity hub = open(screen);
		assertTrue(text(hub, R.id.resume_name).length() > 0);
	}

	@Test
	public void downloadsTheServersResumesOnANewInstall() throws Exception {
		Host.login("13800000003", "abc123", 0);
		MyResume screen = myResumes();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		Host.waitFor(() -> pager.getAdapter().getCount() == 1);
		assertEquals("求职-测试", resumes().get(0).getResumeName());
		assertFalse(screen.isFinishing());
		// Nothing was started for a result, so a user who already has a resume is not sent to
		// create one.
		assertNull(shadowOf(screen).peekNextStartedActivityForResult());
		// the seeded resume stays on the server for the other tests
		MainApplication.getInstance().getResumeInfoDao().delete(resumes().get(0));
	}

	@Test
	public void createsAResumeThroughPersonalInfo() throws Exception {
		// With no resume, MyResume starts PersonalInfoActivity itself, and open takes that started
		// screen.
		PersonalInfoActivity info = open(myResumes());
		fillAndSave(info, "王五");
		List<ResumeEntity> stored = resumes();
		assertEquals(1, stored.size());
		assertEquals("王五", stored.get(0).getName());
		// 本科 and 东城区 are the labels that fillAndSave picks: degree row 2, and region row 3 then
		// row 1.
		assertEquals("本科", stored.get(0).getDegree());
		assertEquals("东城区", stored.get(0).getRegion());
		assertTrue(stored.get(0).getId() > 0);
	}

	@Test
	public void keepsAnIncompleteResumeAndRefusesAFourth() throws Exception {
		PersonalInfoActivity info = open(myResumes());
		((EditText) info.findViewById(R.id.name)).setText("赵六");
		// Saving with only a name is refused with infomation_imperfect, and nothing is stored.
		info.findViewById(R.id.header_bar_rightbutton).performClick();
		assertEquals(string(R.string.infomation_imperfect), toast());
		assertFalse(info.isFinishing());
		assertEquals(0, resumes().size());
		fillAndSave(info, "赵六");
		MyResume screen = myResumes();
		// MyResume's header button starts a new PersonalInfoActivity for a result.
		screen.findViewById(R.id.header_bar_rightbutton).performClick();
		IntentForResult create = started(screen);
		info = (PersonalInfoActivity) build(create.intent);
		fillAndSave(info, "赵六");
		// The new resume's result is fed back so the pager shows both resumes.
		result(screen, create, info);
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
		// The copy makes the third resume, the limit the next two clicks run into.
		copy(screen);
		assertEquals(3, resumes().size());
		// last is the latest start before the refused clicks. peek does not consume it, so
		// assertSame shows that no new screen was started.
		IntentForResult last = shadowOf(screen).peekNextStartedActivityForResult();
		screen.findViewById(R.id.header_bar_rightbutton).performClick();
		assertEquals(string(R.string.resume_number_upperlimit), toast());
		assertSame(last, shadowOf(screen).peekNextStartedActivityForResult());
		// Cleared so that the copy refusal's toast is not mistaken for the one just checked.
		ShadowToast.reset();
		screen.findViewById(R.id.copy_resume).performClick();
		assertEquals(string(R.string.resume_number_upperlimit), toast());
	}

	@Test
	public void refreshesAResumeFromTheServer() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		// an education added on the server from elsewhere
		new DoPostRequestManager().postEduExp(params("resumeId", id, "school", "电子科技大学", "degree", "硕士"));
		MyResume screen = myResumes();
		// The refresh must bring the server's education into the phone table and set the resume's
		// education flag.
		screen.findViewById(R.id.refresh_resume).performClick();
		Host.waitFor(() -> "加载成功".equals(toast()));
		assertEquals("电子科技大学", educations().getAllDataByResumeId(id).get(0).getSchool());
		assertTrue(resumes().get(0).isHasEducation());
	}

	@Test
	public void editsThePersonalInformation() throws Exception {
		createResume("王五");
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.personal_info).performClick();
		PersonalInfoActivity info = open(hub);
		assertEquals("王五", text(info, R.id.name));
		info.findViewById(R.id.gender_label).performClick();
		pick(info, 1);
		info.findViewById(R.id.annual_salary).performClick();
		pick(info, 1);
		info.findViewById(R.id.certificate_type).performClick();
		pick(info, 0);
		((EditText) info.findViewById(R.id.identity_card_number)).setText("510104199001011234");
		info.findViewById(R.id.residence).performClick();
		// Residence uses a two-level picker: row 3 of the top list, then row 2 of its sub-list,
		// which gives 西城区.
		pick(info, 3, 2);
		info.findViewById(R.id.header_bar_rightbutton).performClick();
		// settle waits for the upload before the server's copy is read back.
		settle();
		FullResumesEntity server = (FullResumesEntity) new DoGetRequestManager().getResumeDetail(params("id", resumes().get(0).getId()));
		assertEquals("5-10万", server.mResumeEntity.getCurrentSalary());
		assertEquals("身份证", server.mResumeEntity.getIdType());
		assertEquals("西城区", server.mResumeEntity.getHukou());
		assertEquals("510104199001011234", resumes().get(0).getIdNumber());
	}

	@Test
	public void renamesTheResumeAndSetsItsPhoto() throws Exception {
		createResume("王五");
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.edit_resume_name).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_resume_name)).setText("求职-Java");
		// BUTTON_NEGATIVE is the confirming button of the app's dialogs, as in affirm.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		Host.waitFor(() -> string(R.string.set_success).equals(toast()));
		assertEquals("求职-Java", text(hub, R.id.resume_name));
		assertEquals("求职-Java", resumes().get(0).getResumeName());
		hub.findViewById(R.id.head_picture).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		IntentForResult camera = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the data extra, so
		// a 200x200 bitmap is passed that way under the camera's request code.
		onResult(hub, camera.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// The head picture is set once the photo has been handled.
		Host.waitFor(() -> resumes().get(0).getHeadPic() != null);
		assertTrue(resumes().get(0).getHeadPic().length() > 0);
	}

	@Test
	public void addsEditsAndDeletesAnEducation() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.education_info).performClick();
		EducationExprienceActivity list = open(hub);
		list.findViewById(R.id.add_education_exprience).performClick();
		IntentForResult add = started(list);
		EditEduExprActivity edit = (EditEduExprActivity) build(add.intent);
		edit.findViewById(R.id.start_time_label).performClick();
		// Only the year is set in the date dialog.
		date(2008);
		edit.findViewById(R.id.end_time_label).performClick();
		date(2012);
		((EditText) edit.findViewById(R.id.school)).setText("西南交通大学");
		edit.findViewById(R.id.degree_label).performClick();
		pick(edit, 2);
		edit.findViewById(R.id.major_label).performClick();
		// The major picker takes group 1 and then row 1 in it, which gives 软件工程.
		pick(edit, 1, 1);
		assertEquals("软件工程", text(edit, R.id.major_text));
		save(list, add, edit);
		ListView rows = (ListView) list.findViewById(R.id.education_exprience_list);
		assertEquals(1, rows.getAdapter().getCount());
		// A positive id shows that the row has its server id.
		assertTrue(educations().getAllDataByResumeId(id).get(0).getId() > 0);
		// Clicking row 0 opens the editor for that row, and saving must replace the row rather
		// than add a second.
		rows.performItemClick(null, 0, 0);
		IntentForResult change = started(list);
		edit = (EditEduExprActivity) build(change.intent);
		assertEquals("本科", text(edit, R.id.degree_text));
		((EditText) edit.findViewById(R.id.school)).setText("四川大学");
		save(list, change, edit);
		assertEquals(1, educations().getAllDataByResumeId(id).size());
		assertEquals("四川大学", educations().getAllDataByResumeId(id).get(0).getSchool());
		// The long-click is called through the listener directly, with a null view, to open the
		// delete confirmation.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		affirm();
		Host.waitFor(() -> string(R.string.delete_success).equals(toast()));
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, educations().getAllDataByResumeId(id).size());
	}

	@Test
	public void addsEditsAndDeletesAWorkExperience() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.work_info).performClick();
		WorkExprienceActivity list = open(hub);
		list.findViewById(R.id.add_work_exprience).performClick();
		IntentForResult add = started(list);
		EditWorkExprActivity edit = (EditWorkExprActivity) build(add.intent);
		edit.findViewById(R.id.start_time_label).performClick();
		date(2015);
		edit.findViewById(R.id.end_time_label).performClick();
		date(2019);
		((EditText) edit.findViewById(R.id.company)).setText("成都某软件公司");
		edit.findViewById(R.id.industry_label).performClick();
		// Industry takes group 0 row 1, and function takes group 1 row 0. The asserts below pin
		// the labels these rows give.
		pick(edit, 0, 1);
		edit.findViewById(R.id.company_scale_label).performClick();
		pick(edit, 1);
		edit.findViewById(R.id.company_property_label).performClick();
		pick(edit, 1);
		edit.findViewById(R.id.function_label).performClick();
		pick(edit, 1, 0);
		assertEquals("软件服务", text(edit, R.id.industry_text));
		assertEquals("20-99人", text(edit, R.id.company_scale_text));
		assertEquals("民营企业", text(edit, R.id.company_property_text));
		assertEquals("Java工程师", text(edit, R.id.function_text));
		save(list, add, edit);
		ListView rows = (ListView) list.findViewById(R.id.work_exprience_list);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(works().getAllDataByResumeId(id).get(0).getId() > 0);
		rows.performItemClick(null, 0, 0);
		IntentForResult change = started(list);
		edit = (EditWorkExprActivity) build(change.intent);
		((EditText) edit.findViewById(R.id.department)).setText("研发部");
		save(list, change, edit);
		assertEquals(1, works().getAllDataByResumeId(id).size());
		assertEquals("研发部", works().getAllDataByResumeId(id).get(0).getDepartment());
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		affirm();
		Host.waitFor(() -> string(R.string.delete_success).equals(toast()));
		assertEquals(0, works().getAllDataByResumeId(id).size());
	}

	@Test
	public void addsEditsAndDeletesALanguageSkill() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.language_ability).performClick();
		LangAbilityActivity list = open(hub);
		list.findViewById(R.id.add_language_ability).performClick();
		IntentForResult add = started(list);
		EditLangAbilityActivity edit = (EditLangAbilityActivity) build(add.intent);
		edit.findViewById(R.id.language_type_label).performClick();
		pick(edit, 0);
		save(list, add, edit);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(languages().getAllDataByResumeId(id).get(0).getId() > 0);
		rows.performItemClick(null, 0, 0);
		IntentForResult change = started(list);
		edit = (EditLangAbilityActivity) build(change.intent);
		assertEquals("英语", text(edit, R.id.language_type_text));
		edit.findViewById(R.id.language_type_label).performClick();
		// Row 1 of the language picker replaces 英语 with 日语.
		pick(edit, 1);
		save(list, change, edit);
		assertEquals(1, languages().getAllDataByResumeId(id).size());
		assertEquals("日语", languages().getAllDataByResumeId(id).get(0).getLanguage());
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		affirm();
		Host.waitFor(() -> string(R.string.delete_success).equals(toast()));
		assertEquals(0, languages().getAllDataByResumeId(id).size());
	}

	@Test
	public void savesTheJobWishesAndReadsThemBack() throws Exception {
		createResume("王五");
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.work_wishes).performClick();
		WorkWishesActivity wishes = open(hub);
		wishes.findViewById(R.id.work_type_label).performClick();
		pick(wishes, 1);
		wishes.findViewById(R.id.region_label).performClick();
		// Region rows 3 then 1 give 东城区, as in fillAndSave.
		pick(wishes, 3, 1);
		wishes.findViewById(R.id.industry_label).performClick();
		pick(wishes, 0, 0);
		wishes.findViewById(R.id.function_label).performClick();
		pick(wishes, 1, 1);
		wishes.findViewById(R.id.wish_salary_label).performClick();
		pick(wishes, 2);
		wishes.findViewById(R.id.header_bar_rightbutton).performClick();
		// Saving the wishes finishes the screen at once, and settle then waits for the upload.
		assertTrue(wishes.isFinishing());
		settle();
		hub.findViewById(R.id.work_wishes).performClick();
		wishes = open(hub);
		assertEquals("东城区", text(wishes, R.id.region_text));
		assertEquals("互联网", text(wishes, R.id.industry_text));
		assertEquals("Android工程师", text(wishes, R.id.function_text));
		assertEquals("10-20万", text(wishes, R.id.wish_salary_text));
		FullResumesEntity server = (FullResumesEntity) new DoGetRequestManager().getResumeDetail(params("id", resumes().get(0).getId()));
		assertEquals("Android工程师", server.mWorkIntentEntity.getPosition());
		// Row 1 of the work type picker comes back from the server as job type id 1.
		assertEquals(1, server.mWorkIntentEntity.getJobTypeId());
	}

	@Test
	public void returnsATypedOrSpokenDescriptionToTheField() throws Exception {
		createResume("王五");
		CreateResumeActivity hub = hub(myResumes());
		hub.findViewById(R.id.language_ability).performClick();
		LangAbilityActivity list = open(hub);
		list.findViewById(R.id.add_language_ability).performClick();
		// open takes the started editor without handing a result back, so the editor is the caller
		// for the description.
		EditLangAbilityActivity edit = open(list);
		edit.findViewById(R.id.language_describe_label).performClick();
		IntentForResult describe = started(edit);
		DescriptionActivity description = (DescriptionActivity) build(describe.intent);
		((EditText) description.findViewById(R.id.description)).setText("CET-6");
		description.findViewById(R.id.des_sppech_button).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("，口语流利");
		press(voice, DialogInterface.BUTTON_POSITIVE);
		description.findViewById(R.id.header_bar_rightbutton).performClick();
		result(edit, describe, description);
		assertEquals("CET-6，口语流利。", text(edit, R.id.language_describe_text));
	}

	@Test
	public void fetchTheSectionsOfAResumeNotYetOnThePhone() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		// sections saved from another phone, then a copy of the resume (its sections stay on the server)
		DoPostRequestManager other = new DoPostRequestManager();
		other.postEduExp(params("resumeId", id, "school", "四川大学", "degree", "本科"));
		other.postWorkExp(params("resumeId", id, "company", "成都某软件公司", "position", "Java工程师"));
		other.postLanguageSkill(params("resumeId", id, "languageId", 1, "language", "英语"));
		// Four sections are posted for the same resume id.
		other.postWorkWishes(params("resumeId", id, "jobType", 0, "region", "成都", "salary", "10-20万"));
		MyResume screen = myResumes();
		copy(screen);
		CreateResumeActivity hub = hub(screen);
		// After the copy the hub opens on the copy, whose name ends with (副本).
		assertTrue(text(hub, R.id.resume_name).endsWith("(副本)"));
		hub.findViewById(R.id.education_info).performClick();
		// fetched waits until the section list shows its single row, then returns it.
		assertEquals("四川大学", ((EducationExprienceEntity) fetched(open(hub), R.id.education_exprience_list)).getSchool());
		hub.findViewById(R.id.work_info).performClick();
		assertEquals("Java工程师", ((WorkExprienceEntity) fetched(open(hub), R.id.work_exprience_list)).getPosition());
		hub.findViewById(R.id.language_ability).performClick();
		assertEquals("英语", ((LanguageSkillEntity) fetched(open(hub), R.id.listview)).getLanguage());
		hub.findViewById(R.id.work_wishes).performClick();
		WorkWishesActivity wishes = open(hub);
		// The wishes load asynchronously, so the test waits on the salary before checking the
		// region.
		Host.waitFor(() -> "10-20万".equals(text(wishes, R.id.wish_salary_text)));
		assertEquals("成都", text(wishes, R.id.region_text));
	}

	@Test
	public void copiesAResume() throws Exception {
		createResume("王五");
		MyResume screen = myResumes();
		copy(screen);
		assertEquals(string(R.string.copy_success), toast());
		assertEquals(2, resumes().size());
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
		// Row 1 is the copy, and it keeps the person's name.
		assertEquals("王五", resumes().get(1).getName());
	}

	@Test
	public void setsTheOpennessAndTheDelegatedSending() throws Exception {
		createResume("王五");
		MyResume screen = myResumes();
		screen.findViewById(R.id.set_openness).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		Host.waitFor(() -> string(R.string.set_success).equals(toast()));
		assertEquals(3, resumes().get(0).getStatus());
		screen.findViewById(R.id.commite_send).performClick();
		// Delegated sending needs a confirmation before its request is sent.
		affirm();
		Host.waitFor(() -> string(R.string.set_send_success).equals(toast()));
		assertTrue(resumes().get(0).isDelegate());
	}

	@Test
	public void deletesAResume() throws Exception {
		createResume("王五");
		int id = resumes().get(0).getId();
		EducationExprienceEntity edu = new EducationExprienceEntity();
		edu.setResumeId(id);
		// An education row on the phone under this resume, which deleting the resume must remove
		// as well.
		educations().insertForTemp(edu);
		MyResume screen = myResumes();
		screen.findViewById(R.id.delete_resume).performClick();
		affirm();
		Host.waitFor(() -> string(R.string.delete_success).equals(toast()));
		assertEquals(0, resumes().size());
		assertEquals(0, educations().getAllDataByResumeId(id).size());
		// With no resume left, MyResume finishes.
		assertTrue(screen.isFinishing());
		@SuppressWarnings("unchecked")
		List<ResumeSimpleEntity> server = (List<ResumeSimpleEntity>) new DoGetRequestManager().getResumes(
				params("userId", MainApplication.getInstance().userInfo.getId()));
		for (ResumeSimpleEntity resume : server) {
			assertNotEquals(id, resume.getId());
		}
	}

	// ---- shared steps ----

	/** Taps the resume tile on the home screen, opens MyResume and waits for its server resumes. */
	private MyResume myResumes() throws Exception {
		home.findViewById(R.id.myresume).performClick();
		MyResume screen = open(home);
		Host.waitForLoaded();
		return screen;
	}

	/** Creates a resume the way a user without one does: the tile opens the new resume's personal information. */
	private void createResume(String name) throws Exception {
		// Relies on MyResume starting PersonalInfoActivity when the user has no resume.
		fillAndSave(open(myResumes()), name);
	}

	/** Opens the resume hub (CreateResumeActivity) of the current page. */
	private static CreateResumeActivity hub(MyResume screen) throws Exception {
		screen.findViewById(R.id.edit_resume).performClick();
		return open(screen);
	}

	private static void copy(MyResume screen) throws Exception {
		// The count is taken before the click so that the wait ends on the new row.
		int before = resumes().size();
		screen.findViewById(R.id.copy_resume).performClick();
		affirm();
		Host.waitFor(() -> resumes().size() > before);
	}

	/** Saves an edit screen, hands its result to the list and waits for the upload. */
	private static void save(Activity list, IntentForResult request, Activity edit) throws Exception {
		edit.findViewById(R.id.header_bar_rightbutton).performClick();
		result(list, request, edit);
		settle();
	}

	/** Waits until MainService has sent every queued request and the replies are handled. */
	private static void settle() throws Exception {
		// allTask is read from the test thread. Once it is empty, idling runs the reply handlers
		// posted to the main looper.
		Host.waitFor(() -> MainService.allTask.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the year in the open date picker and confirms it. */
	private static void date(int year) {
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.date_year)).setValue(year);
		// Confirms the date dialog, leaving the month and day as they were.
		affirm();
	}

	/** The confirming button of the app's dialogs (BaseDialog.setButton2). */
	private static void affirm() {
		// The latest dialog is cast to AlertDialog, so it must be the app dialog that was opened
		// last.
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
	}

	/** Presses a dialog button; the dialog calls its listener through the main looper. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the required fields of a new resume with the pickers, saves and waits for the server id. */
	private void fillAndSave(PersonalInfoActivity info, String name) throws Exception {
		((EditText) info.findViewById(R.id.name)).setText(name);
		info.findViewById(R.id.birthday_label).performClick();
		date(1990);
		info.findViewById(R.id.profession_state).performClick();
		pick(info, 0);
		info.findViewById(R.id.work_year_number).performClick();
		// Picker rows are fixed indexes into the pickers' lists, so a change to those lists
		// changes what is saved.
		pick(info, 2);
		info.findViewById(R.id.degree_label).performClick();
		pick(info, 2);
		info.findViewById(R.id.address_label).performClick();
		pick(info, 3, 1);
		assertEquals("东城区", text(info, R.id.address_text));
		info.findViewById(R.id.header_bar_rightbutton).performClick();
		// A complete form finishes the screen at once, and settle then waits for the upload and
		// the server id.
		assertTrue(info.isFinishing());
		settle();
	}

	private static List<ResumeEntity> resumes() {
		// Only the logged-in user's rows, read afresh on each call, so the conditions passed to
		// waitFor see new data.
		return MainApplication.getInstance().getResumeInfoDao()
				.getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
	}

	private static EducationExprienceDao educations() {
		return MainApplication.getInstance().getEducationExprienceDao();
	}

	private static WorkExprienceDao works() {
		return MainApplication.getInstance().getWorkExprienceDao();
	}

	private static LanuageSkillDao languages() {
		return MainApplication.getInstance().getLanguageSkillDao();
	}

	private static RequestParams params(Object... keysAndValues) {
		RequestParams params = new RequestParams();
		// Keys and values alternate, and each value becomes a string, so params("id", 7) puts "7"
		// under id. An odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], "" + keysAndValues[i + 1]);
		}
		return params;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The text of the latest custom toast (BaseActivity.showCustomToast), or null. */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	/** Waits for the one row a section list fetches from the server and returns it. */
	private static Object fetched(Activity list, int listId) throws Exception {
		ListView rows = (ListView) list.findViewById(listId);
		Host.waitFor(() -> rows.getAdapter().getCount() == 1);
		// The row's entity, which the caller casts to the section's type.
		return rows.getAdapter().getItem(0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until a screen is started (Robolectric keeps one stack of started screens for all
	 * activities) and returns its intent with the request code.
	 */
	private static IntentForResult started(final Activity from) throws Exception {
		// peek checks without consuming, and get then takes the record off the queue so the next
		// call sees the following start.
		Host.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** Builds the screen that the given one started. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from) throws Exception {
		// The cast is unchecked, so a wrong type parameter fails with ClassCastException at the
		// caller.
		return (T) build(started(from).intent);
	}

	private static Activity build(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it for a result. */
	private static void result(Activity caller, IntentForResult request, Activity done) {
		// The screen must have called finish. Its result code and intent are then passed on.
		assertTrue(done.isFinishing());
		onResult(caller, request.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/**
	 * Calls onActivityResult with the request code the screen used (Robolectric's receiveResult
	 * looks the code up by intent, which mixes up the nested pickers that all start ItemListActivity).
	 */
	private static void onResult(Activity caller, int requestCode, int resultCode, Intent data) {
		// callInstanceMethod reaches the protected onActivityResult by reflection.
		ReflectionHelpers.callInstanceMethod(Activity.class, caller, "onActivityResult",
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
				ClassParameter.from(Intent.class, data));
	}

	/**
	 * Picks the given rows in the picker the screen opens (ItemListActivity or
	 * ItemGroupListActivity), one row per level, and hands the pick back to the screen.
	 */
	private static void pick(Activity caller, int... rows) throws Exception {
		// Each level is a picker started by the one above. This level's row is clicked here,
		// deeper levels are picked recursively from the new picker, and results return innermost
		// first.
		IntentForResult request = started(caller);
		final Activity picker = build(request.intent);
		final ListView list = (ListView) picker.findViewById(R.id.list);
		final int row = rows[0];
		// The rows load asynchronously, so the wait needs more rows than the chosen index: row 3
		// needs a count of at least 4.
		Host.waitFor(() -> list.getAdapter().getCount() > row);
		list.performItemClick(null, row, row);
		if (rows.length > 1) {
			pick(picker, Arrays.copyOfRange(rows, 1, rows.length));
		}
		// After any nested picker has returned to this picker, this picker's result goes back to
		// the caller.
		result(caller, request, picker);
	}
}
