package com.jalnotra.adfill.ad;

import java.util.TimerTask;

/**
 * sends its report again when the timer fires
 */
public class ReportRetryTask extends TimerTask {
	private AdFillView.ReportRunnable report;

	public ReportRetryTask(AdFillView.ReportRunnable report) {
		this.report = report;
	}

	public void run() {
		report.run();
	}
}
