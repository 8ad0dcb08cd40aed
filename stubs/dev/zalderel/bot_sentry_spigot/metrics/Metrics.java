// Stand-in for the usage-statistics (metrics) class that plug-ins carry, not the real one: the service it reports
// to can't be reached here, so it keeps the charts it is given and sends nothing.
package dev.zalderel.bot_sentry_spigot.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public final class Metrics {

    private final JavaPlugin plugin;
    private final List<SingleLineChart> charts = new ArrayList<>();

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void addCustomChart(SingleLineChart chart) {
        charts.add(chart);
    }

    /**
     * A chart of one number a sample, read from its callable.
     */
    public static final class SingleLineChart {

        private final String chartId;
        private final Callable<Integer> callable;

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            this.chartId = chartId;
            this.callable = callable;
        }
    }
}
