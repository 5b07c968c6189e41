package com.erp.service;

public final class R {

	/** ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★ 资源ID定义 ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★ */

	private R() {}

	/**
	 * 界面布局
	 */
	public static final class layout {
		// 进度对话框
		public static final int cloudoffice_progress_layout = 2131296267;

		private layout() {}
	}

	/**
	 * drawable资源
	 */
	public static final class drawable {
		// 进度对话框
		public static final int shape_progress_dialog = 2131099810;
		// 透明
		public static final int shape_transparent_solid = 2131099812;

		private drawable() {}
	}

	/**
	 * 控件ID
	 */
	public static final class id {
		// ProgressBar
		public static final int pb_load = 2131165372;

		private id() {}
	}
}
