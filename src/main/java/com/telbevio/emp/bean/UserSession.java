/*
 * Process-wide singleton that holds the current user's profile, selections and photo scratch
 * values in public mutable fields, which any screen reads and writes directly. It also keeps a
 * weak list of open screens: screens call register, and exit finishes those still alive and then
 * empties the list. getInstance creates the instance lazily under the class lock; field and list
 * access has no locking.
 */
package com.telbevio.emp.bean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.telbevio.emp.domain.Bookinfo;
import com.telbevio.emp.domain.Gradeinfo;
import com.telbevio.emp.domain.Subject;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.domain.UserMsg;

/**
 * The logged-in user and the current grade, book and subject, held in memory for every screen.
 * PrefsUtils keeps the same values across runs. Open screens register here so exit() can close
 * them all.
 */
public class UserSession {
	/**
	 * Created by the first getInstance call and never reset here, so values last until a caller
	 * overwrites them or the process ends.
	 */
	private static UserSession instance;

	// gradeName and gradeCode are passed to contains(), roleId is compared with equals(), so
	// they start empty rather than null.
	public String userId, loginName, profileImage, email, codeState, mobile, gradeName = "",
			gradeCode = "", gradeId, stageName, bookCode, bookType, roleId = "", trial,
			guestState, loginCode, loginType, loginFrom, loginState, teacherId, flagTime,
			studentId, practiceMode;
	// Photo state of the wrong-problem and avatar screens.
	public String headFileName, cropName, cropImageName, cropPath, photoPath, knowledgeId,
			knowledgeName;
	public boolean isPhoto, hasPhoto;
	public Object photoData, tempData;

	public Subjectinfo currentSubject;
	/**
	 * Starts as an empty list, never null.
	 */
	public List<Subject> subjects = new ArrayList<Subject>();
	public Gradeinfo selectedGrade;
	public Bookinfo selectedBook;
	public UserMsg userInfo;

	/**
	 * Grows with every register call until exit clears it; entries whose screens were collected
	 * stay in the list and are skipped.
	 */
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	// Screens are held weakly, since nothing unregisters them when they are destroyed.
	public void register(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every registered screen that is still open.
	 */
	public void exit() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			// isFinishing skips screens that are already closing, so finish is not called on them
			// a second time.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop, so a later exit only touches screens registered since then.
		activities.clear();
	}
}
