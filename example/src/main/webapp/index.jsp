<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="web" uri="http://www.quavalia.com/nextframework/websupport" %>
<!DOCTYPE html>
<html>
<head>
    <title>NextFramework 示例</title>
    <web:autoImport/>
</head>
<body>
<h1>NextFramework 示例</h1>
<ul>
    <li><a href="api/grid?start=0&amp;limit=5&amp;sort=id&amp;dir=DESC">api/grid</a></li>
    <li><a href="api/protocol">api/protocol</a></li>
    <li><a href="api/captcha">api/captcha</a></li>
    <li><a href="api/empty">api/empty</a></li>
</ul>
<pre id="grid"></pre>
</body>
</html>
