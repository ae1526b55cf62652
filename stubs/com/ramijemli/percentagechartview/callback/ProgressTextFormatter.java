package com.ramijemli.percentagechartview.callback;

/** Stand-in for PercentageChartView's text formatter callback: turns the progress into the centre text. */
public interface ProgressTextFormatter {
    String provideFormattedText(float progress);
}
