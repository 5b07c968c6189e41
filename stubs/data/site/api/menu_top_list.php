{"title_1": "\u9996\u9875", "url_1": "{site}", "title_2": "\u6211\u7684", "url_2": "{site}m/user.php"}
