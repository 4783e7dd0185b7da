/*
 * Checks the DAO queries that the screens depend on, reached through the getters of the
 * MainApplication instance. Each test inserts rows keyed by user or resume id, reads them back
 * through the lookup methods, and deletes by key to show that rows under other keys are kept. The
 * region test instead waits for rows seeded when the app starts, compares their count with
 * AppConstants.region, and then looks up a city and its siblings.
 */
package com.calbenex.tongfayongren.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.common.AppConstants;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The DAO queries the screens rely on, through MainApplication's getters.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private MainApplication app;

	@Before
	public void start() {
		// The instance is taken once per test; only Host.stop runs after each test.
		app = MainApplication.getInstance();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void seededRegionsAreListedByParent() throws Exception {
		// MainApplication.onCreate seeds the table on a thread
		Host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Seeding is complete once the table's row count equals the length of
				// AppConstants.region.
				return app.getRegionDao().getAllData().size() == AppConstants.region.length;
			}
		});
		List<RegionEntity> provinces = app.getRegionDao().getAllDataByParentId(0);
		assertFalse(provinces.isEmpty());
		for (RegionEntity province : provinces) {
			assertEquals(0, province.getParent_id());
		}
		RegionEntity chengdu = app.getRegionDao().getDataByRegionName("成都");
		// The city found by name must have id 239, and the loop that follows checks that it is
		// listed among the rows that share its parent.
		assertEquals(239, chengdu.getId());
		boolean found = false;
		for (RegionEntity city : app.getRegionDao().getAllDataByParentId(chengdu.getParent_id())) {
			found |= city.getId() == 239;
		}
		assertTrue(found);
	}

	@Test
	public void resumesAndLinkedCompaniesAreListedByUser() {
		for (int id = 1; id <= 3; id++) {
			ResumeEntity resume = new ResumeEntity();
			resume.setId(id);
			// Resumes 1 and 2 go to user 7 and resume 3 to user 8, so the counts come out as 2 for
			// user 7, 1 for user 8 and 0 for user 9.
			resume.setUserId(id == 3 ? 8 : 7);
			assertTrue(app.getResumeInfoDao().insert(resume));
		}
		assertEquals(2, app.getResumeInfoDao().getAllDataByUserId(7).size());
		assertEquals(1, app.getResumeInfoDao().getResumeNumberByUserId(8));
		assertEquals(0, app.getResumeInfoDao().getResumeNumberByUserId(9));

		RelativeCompanyEntity company = new RelativeCompanyEntity();
		company.setId(1001);
		company.setUserId(7);
		company.setCompanyName("天府人力");
		app.getRelativeCompanyDao().insert(company);
		assertEquals("天府人力", app.getRelativeCompanyDao().getAllDataByUserId(7).get(0).getCompanyName());
		assertTrue(app.getRelativeCompanyDao().isExistByUserId(7, 1001));
		// With the two ids swapped the check fails, which shows that the user id comes first and
		// the company id second.
		assertFalse(app.getRelativeCompanyDao().isExistByUserId(1001, 7));
		assertTrue(app.getRelativeCompanyDao().getAllDataByUserId(8).isEmpty());
		assertTrue(app.getRelativeCompanyDao().deleteAllDataByUserId(7));
		assertTrue(app.getRelativeCompanyDao().getAllDataByUserId(7).isEmpty());
	}

	@Test
	public void resumePartsAreListedAndDeletedByResume() {
		for (int id = 1; id <= 2; id++) {
			// Loop pass 1 stores parts under resume 5 and pass 2 under resume 6, so each part's id
			// shows which resume it belongs to: 1 for resume 5, 2 for resume 6.
			int resumeId = id == 1 ? 5 : 6;
			EducationExprienceEntity edu = new EducationExprienceEntity();
			edu.setId(id);
			edu.setResumeId(resumeId);
			app.getEducationExprienceDao().insert(edu);
			WorkExprienceEntity work = new WorkExprienceEntity();
			work.setId(id);
			work.setResumeId(resumeId);
			app.getWorkExprienceDao().insert(work);
			LanguageSkillEntity lang = new LanguageSkillEntity();
			lang.setId(id);
			lang.setResumeId(resumeId);
			app.getLanguageSkillDao().insert(lang);
			WorkIntentEntity intent = new WorkIntentEntity();
			intent.setId(id);
			intent.setResumeId(resumeId);
			app.getWorkIntentDao().insert(intent);
		}
		assertEquals(1, app.getEducationExprienceDao().getAllDataByResumeId(5).get(0).getId());
		assertEquals(2, app.getWorkExprienceDao().getAllDataByResumeId(6).get(0).getId());
		assertEquals(1, app.getLanguageSkillDao().getAllDataByResumeId(5).size());
		// Work intent is read as a single entity per resume, unlike the list getters used for the
		// other parts.
		assertEquals(2, app.getWorkIntentDao().getDataByResumeId(6).getId());

		// deleting a resume's parts leaves the other resume's
		assertTrue(app.getEducationExprienceDao().deleteAllDataByResumeId(5));
		assertTrue(app.getWorkExprienceDao().deleteAllDataByResumeId(5));
		assertTrue(app.getLanguageSkillDao().deleteAllDataByResumeId(5));
		assertTrue(app.getWorkIntentDao().deleteAllDataByResumeId(5));
		assertTrue(app.getEducationExprienceDao().getAllDataByResumeId(5).isEmpty());
		assertTrue(app.getLanguageSkillDao().getAllDataByResumeId(5).isEmpty());
		// The parts of resume 6 must survive the deletes made for resume 5.
		assertEquals(1, app.getWorkExprienceDao().getAllDataByResumeId(6).size());
		assertEquals(1, app.getWorkIntentDao().getAllDataByResumeId(6).size());
	}
}
