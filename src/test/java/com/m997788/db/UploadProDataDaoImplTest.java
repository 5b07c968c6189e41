package com.m997788.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An upload's progress record as the upload screens keep it: insert, read by id, update, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadProDataDaoImplTest {

	@Test
	public void progressRecordIsKeptByIdUntilDeleted() {
		Application app = RuntimeEnvironment.getApplication();
		UploadProData data = new UploadProData();
		data.setTotal(5);
		data.setType("上传");
		data.setFileName("album");
		UploadProDataDaoImpl dao = new UploadProDataDaoImpl(app);
		dao.insert(new UploadProData());
		int id = (int) dao.insert(data);

		UploadProData read = new UploadProDataDaoImpl(app).get(id);
		assertEquals(id, read.getId());
		assertEquals(5, read.getTotal());
		assertEquals("album", read.getFileName());
		read.setCur(3);
		read.setFailNum(1);
		dao.update(read);
		read = dao.get(id);
		assertEquals(3, read.getCur());
		assertEquals(1, read.getFailNum());
		assertEquals("上传", read.getType());
		assertEquals(0, dao.get(id - 1).getCur());

		dao.delete(id);
		assertNull(dao.get(id));
	}
}
