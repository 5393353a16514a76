package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lantezo.business.activity.MainActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void logsInFromTheLauncher() throws Exception {
		MainActivity main = loginToMain();
		assertNotNull(main);
	}
}
