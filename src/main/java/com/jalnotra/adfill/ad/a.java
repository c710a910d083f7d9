package com.jalnotra.adfill.ad;

import java.util.TimerTask;

/**
 * sends its report again when the timer fires
 */
public class a extends TimerTask {
	private AdFillView.ReportRunnable report;

	public a(AdFillView.ReportRunnable report) {
		this.report = report;
	}

	public void run() {
		report.run();
	}
}
